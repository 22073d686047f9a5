/*
 * Supplies the fully qualified name of JobsReportViewModel for JobsReportViewModelKey to read.
 */
package lokal.feature.jobs.viewmodel;

public final class JobsReportViewModelName {
  /**
   * Returns the binding class name for JobsReportViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobsReportViewModel";
  }
}
