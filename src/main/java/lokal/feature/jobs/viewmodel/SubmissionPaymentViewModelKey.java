/*
 * Builds the SubmissionPaymentViewModel key by passing SubmissionPaymentViewModelName's class name
 * to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class SubmissionPaymentViewModelKey {
  /**
   * Returns the key for SubmissionPaymentViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(SubmissionPaymentViewModelName.getClassName());
  }
}
