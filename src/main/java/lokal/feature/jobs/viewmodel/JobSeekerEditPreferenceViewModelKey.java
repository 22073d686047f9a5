/*
 * Builds the JobSeekerEditPreferenceViewModel key by passing the class name from
 * JobSeekerEditPreferenceViewModelName to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobSeekerEditPreferenceViewModelKey {
  /**
   * Returns the key for JobSeekerEditPreferenceViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobSeekerEditPreferenceViewModelName.getClassName());
  }
}
