/*
 * Supplies the fully qualified name of JobApplicantViewModel for JobApplicantViewModelKey to read.
 */
package lokal.feature.jobs.viewmodel;

public final class JobApplicantViewModelName {
  /**
   * Returns the binding class name for JobApplicantViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobApplicantViewModel";
  }
}
