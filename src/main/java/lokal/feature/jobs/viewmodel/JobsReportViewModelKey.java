/*
 * Builds the JobsReportViewModel key by passing JobsReportViewModelName's class name to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobsReportViewModelKey {
  /**
   * Returns the key for JobsReportViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobsReportViewModelName.getClassName());
  }
}
