/*
 * Builds the SeekerDocumentsAndAssestsViewModel key by passing SeekerDocumentsViewModelName's
 * class name to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class SeekerDocumentsViewModelKey {
  /**
   * Returns the key for SeekerDocumentsAndAssestsViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(SeekerDocumentsViewModelName.getClassName());
  }
}
