/*
 * Supplies the fully qualified name of JobsPromotedListViewModel as a fixed string for
 * JobsPromotedListViewModelKey.
 */
package lokal.feature.jobs.viewmodel;

public final class JobsPromotedListViewModelName {
  /**
   * Returns the binding class name for JobsPromotedListViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobsPromotedListViewModel";
  }
}
