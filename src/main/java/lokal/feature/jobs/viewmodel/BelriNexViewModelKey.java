/*
 * Builds the BelriNexViewModel key by passing BelriNexViewModelName's class name to
 * Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class BelriNexViewModelKey {
  /**
   * Returns the key for BelriNexViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(BelriNexViewModelName.getClassName());
  }
}
