/*
 * Builds the JobSeekerEditPreferenceViewModel key by passing the class name from
 * JobSeekerEditPreferenceViewModelName to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobSeekerEditPreferenceViewModelKey implements ek.a_2 {
  /**
   * Returns the key for JobSeekerEditPreferenceViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobSeekerEditPreferenceViewModelName.getClassName());
  }
}
