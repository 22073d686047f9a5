/*
 * Supplies the fully qualified name of JobSeekerEditPreferenceViewModel as a fixed string for
 * JobSeekerEditPreferenceViewModelKey.
 */
package lokal.feature.jobs.viewmodel;

public final class JobSeekerEditPreferenceViewModelName {
  /**
   * Returns the binding class name for JobSeekerEditPreferenceViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobSeekerEditPreferenceViewModel";
  }
}
