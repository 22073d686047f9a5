/*
 * Builds the JobFraudAwarenessViewModel key by passing JobFraudAwarenessViewModelName's class name
 * to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobFraudAwarenessViewModelKey {
  /**
   * Returns the key for JobFraudAwarenessViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobFraudAwarenessViewModelName.getClassName());
  }
}
