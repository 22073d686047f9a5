/*
 * Supplies the fully qualified name of SubmissionPaymentViewModel as a fixed string for
 * SubmissionPaymentViewModelKey.
 */
package lokal.feature.jobs.viewmodel;

public final class SubmissionPaymentViewModelName {
  /**
   * Returns the binding class name for SubmissionPaymentViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.SubmissionPaymentViewModel";
  }
}
