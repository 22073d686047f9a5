/*
 * Builds the SeekerDocumentsAndAssestsViewModel key by passing SeekerDocumentsViewModelName's
 * class name to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class SeekerDocumentsViewModelKey {
  /**
   * Returns the key for SeekerDocumentsAndAssestsViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(SeekerDocumentsViewModelName.getClassName());
  }
}
