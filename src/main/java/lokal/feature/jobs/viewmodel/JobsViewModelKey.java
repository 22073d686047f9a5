/*
 * Builds the JobsViewModel key by passing JobsViewModelName's class name to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobsViewModelKey {
  /**
   * Returns the key for JobsViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobsViewModelName.getClassName());
  }
}
