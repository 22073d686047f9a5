/*
 * Builds the JobSeekerEditPreferenceViewModel key by passing the class name from
 * JobSeekerEditPreferenceViewModelName to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobSeekerEditPreferenceViewModelKey {
  /**
   * Returns the key for JobSeekerEditPreferenceViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobSeekerEditPreferenceViewModelName.getClassName());
  }
}
