/*
 * Supplies the fully qualified name of JobsQuestionsViewModel for JobsQuestionsViewModelKey to
 * read.
 */
package lokal.feature.jobs.viewmodel;

public final class JobsQuestionsViewModelName {
  /**
   * Returns the binding class name for JobsQuestionsViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobsQuestionsViewModel";
  }
}
