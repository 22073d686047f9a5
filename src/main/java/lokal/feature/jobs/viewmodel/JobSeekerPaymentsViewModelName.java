/*
 * Supplies the fully qualified name of JobSeekerPaymentsViewModel as a fixed string for
 * JobSeekerPaymentsViewModelKey.
 */
package lokal.feature.jobs.viewmodel;

public final class JobSeekerPaymentsViewModelName {
  /**
   * Returns the binding class name for JobSeekerPaymentsViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobSeekerPaymentsViewModel";
  }
}
