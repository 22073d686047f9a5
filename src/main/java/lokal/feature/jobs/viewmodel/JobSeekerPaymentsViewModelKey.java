/*
 * Builds the JobSeekerPaymentsViewModel key by passing JobSeekerPaymentsViewModelName's class name
 * to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobSeekerPaymentsViewModelKey {
  /**
   * Returns the key for JobSeekerPaymentsViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobSeekerPaymentsViewModelName.getClassName());
  }
}
