/*
 * Builds the JobsPromotedListViewModel key by passing JobsPromotedListViewModelName's class name
 * to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobsPromotedListViewModelKey {
  /**
   * Returns the key for JobsPromotedListViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobsPromotedListViewModelName.getClassName());
  }
}
