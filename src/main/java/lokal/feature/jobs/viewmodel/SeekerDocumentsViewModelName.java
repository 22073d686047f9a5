/*
 * Supplies the fully qualified name of SeekerDocumentsAndAssestsViewModel as a fixed string, which
 * SeekerDocumentsViewModelKey reads.
 */
package lokal.feature.jobs.viewmodel;

public final class SeekerDocumentsViewModelName {
  /**
   * Returns the binding class name for SeekerDocumentsAndAssestsViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel";
  }
}
