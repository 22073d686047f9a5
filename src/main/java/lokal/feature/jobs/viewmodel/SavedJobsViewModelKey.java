/*
 * Builds the SavedJobsViewModel key by passing SavedJobsViewModelName's class name to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class SavedJobsViewModelKey {
  /**
   * Returns the key for SavedJobsViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(SavedJobsViewModelName.getClassName());
  }
}
