/*
 * Builds the HomeScreenJobNudgeViewModel key by passing HomeScreenJobNudgeViewModelName's class
 * name to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class HomeScreenJobNudgeViewModelKey {
  /**
   * Returns the key for HomeScreenJobNudgeViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(HomeScreenJobNudgeViewModelName.getClassName());
  }
}
