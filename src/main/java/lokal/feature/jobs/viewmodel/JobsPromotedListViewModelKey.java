/*
 * Builds the JobsPromotedListViewModel key by passing JobsPromotedListViewModelName's class name
 * to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobsPromotedListViewModelKey {
  /**
   * Returns the key for JobsPromotedListViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobsPromotedListViewModelName.getClassName());
  }
}
