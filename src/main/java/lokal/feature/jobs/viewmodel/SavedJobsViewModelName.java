/*
 * Supplies the fully qualified name of SavedJobsViewModel for SavedJobsViewModelKey to read.
 */
package lokal.feature.jobs.viewmodel;

public final class SavedJobsViewModelName {
  /**
   * Returns the binding class name for SavedJobsViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.SavedJobsViewModel";
  }
}
