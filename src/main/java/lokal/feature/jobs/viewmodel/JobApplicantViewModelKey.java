/*
 * Builds the JobApplicantViewModel key by passing JobApplicantViewModelName's class name to
 * bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobApplicantViewModelKey {
  /**
   * Returns the key for JobApplicantViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobApplicantViewModelName.getClassName());
  }
}
