/*
 * Builds the SavedJobsViewModel key by passing SavedJobsViewModelName's class name to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class SavedJobsViewModelKey {
  /**
   * Returns the key for SavedJobsViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(SavedJobsViewModelName.getClassName());
  }
}
