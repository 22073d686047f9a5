/*
 * Builds the JobsQuestionsViewModel key by passing JobsQuestionsViewModelName's class name to
 * Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class JobsQuestionsViewModelKey {
  /**
   * Returns the key for JobsQuestionsViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(JobsQuestionsViewModelName.getClassName());
  }
}
