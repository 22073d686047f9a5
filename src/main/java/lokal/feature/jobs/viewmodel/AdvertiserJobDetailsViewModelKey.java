/*
 * Builds the AdvertiserJobDetailsViewModel key by passing AdvertiserJobDetailsViewModelName's
 * class name to Preconditions.checkNotNullFromProvides.
 */
package lokal.feature.jobs.viewmodel;
import dagger.internal.Preconditions;

public final class AdvertiserJobDetailsViewModelKey {
  /**
   * Returns the key for AdvertiserJobDetailsViewModel.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(AdvertiserJobDetailsViewModelName.getClassName());
  }
}
