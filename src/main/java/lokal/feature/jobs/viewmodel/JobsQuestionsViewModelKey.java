/*
 * Builds the JobsQuestionsViewModel key by passing JobsQuestionsViewModelName's class name to
 * bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class JobsQuestionsViewModelKey {
  /**
   * Returns the key for JobsQuestionsViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(JobsQuestionsViewModelName.getClassName());
  }
}
