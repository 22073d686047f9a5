/*
 * Builds the JobFraudAwarenessViewModel key by passing JobFraudAwarenessViewModelName's class name
 * to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobFraudAwarenessViewModelKey {
  /**
   * Returns the key for JobFraudAwarenessViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobFraudAwarenessViewModelName.getClassName());
  }
}
