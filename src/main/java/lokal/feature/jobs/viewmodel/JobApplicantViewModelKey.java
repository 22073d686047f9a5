/*
 * Builds the JobApplicantViewModel key by passing JobApplicantViewModelName's class name to
 * Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobApplicantViewModelKey {
  /**
   * Returns the key for JobApplicantViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobApplicantViewModelName.getClassName());
  }
}
