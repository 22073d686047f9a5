/*
 * Supplies the fully qualified name of JobFraudAwarenessViewModel as a fixed string for
 * JobFraudAwarenessViewModelKey.
 */
package lokal.feature.jobs.viewmodel;

public final class JobFraudAwarenessViewModelName {
  /**
   * Returns the binding class name for JobFraudAwarenessViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobFraudAwarenessViewModel";
  }
}
