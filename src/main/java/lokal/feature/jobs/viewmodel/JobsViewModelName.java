/*
 * Supplies the fully qualified name of JobsViewModel for JobsViewModelKey.
 */
package lokal.feature.jobs.viewmodel;

public final class JobsViewModelName {
  /**
   * Returns the binding class name for JobsViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobsViewModel";
  }
}
