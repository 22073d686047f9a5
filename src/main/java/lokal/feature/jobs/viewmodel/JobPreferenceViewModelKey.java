/*
 * Builds the JobPreferenceViewModel key by passing JobPreferenceViewModelName's class name to
 * Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobPreferenceViewModelKey {
  /**
   * Returns the key for JobPreferenceViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobPreferenceViewModelName.getClassName());
  }
}
