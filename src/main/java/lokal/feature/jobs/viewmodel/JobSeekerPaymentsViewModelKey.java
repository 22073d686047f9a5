/*
 * Builds the JobSeekerPaymentsViewModel key by passing JobSeekerPaymentsViewModelName's class name
 * to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobSeekerPaymentsViewModelKey {
  /**
   * Returns the key for JobSeekerPaymentsViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobSeekerPaymentsViewModelName.getClassName());
  }
}
