/*
 * Supplies the fully qualified name of AdvertiserJobDetailsViewModel as a fixed string for
 * AdvertiserJobDetailsViewModelKey.
 */
package lokal.feature.jobs.viewmodel;

public final class AdvertiserJobDetailsViewModelName {
  /**
   * Returns the binding class name for AdvertiserJobDetailsViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.AdvertiserJobDetailsViewModel";
  }
}
