/*
 * Builds the JobsReportViewModel key by passing JobsReportViewModelName's class name to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobsReportViewModelKey {
  /**
   * Returns the key for JobsReportViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobsReportViewModelName.getClassName());
  }
}
