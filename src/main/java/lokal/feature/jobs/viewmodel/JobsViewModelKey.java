/*
 * Builds the JobsViewModel key by passing JobsViewModelName's class name to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobsViewModelKey {
  /**
   * Returns the key for JobsViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobsViewModelName.getClassName());
  }
}
