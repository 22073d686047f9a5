/*
 * Builds the HomeScreenJobNudgeViewModel key by passing HomeScreenJobNudgeViewModelName's class
 * name to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class HomeScreenJobNudgeViewModelKey {
  /**
   * Returns the key for HomeScreenJobNudgeViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(HomeScreenJobNudgeViewModelName.getClassName());
  }
}
