/*
 * Supplies the fully qualified name of JobPreferenceViewModel for JobPreferenceViewModelKey to
 * read.
 */
package lokal.feature.jobs.viewmodel;

public final class JobPreferenceViewModelName {
  /**
   * Returns the binding class name for JobPreferenceViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.JobPreferenceViewModel";
  }
}
