/*
 * Builds the SubmissionPaymentViewModel key by passing SubmissionPaymentViewModelName's class name
 * to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class SubmissionPaymentViewModelKey {
  /**
   * Returns the key for SubmissionPaymentViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(SubmissionPaymentViewModelName.getClassName());
  }
}
