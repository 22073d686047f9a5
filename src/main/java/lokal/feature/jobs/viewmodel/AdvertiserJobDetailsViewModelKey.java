/*
 * Builds the AdvertiserJobDetailsViewModel key by passing AdvertiserJobDetailsViewModelName's
 * class name to bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class AdvertiserJobDetailsViewModelKey {
  /**
   * Returns the key for AdvertiserJobDetailsViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(AdvertiserJobDetailsViewModelName.getClassName());
  }
}
