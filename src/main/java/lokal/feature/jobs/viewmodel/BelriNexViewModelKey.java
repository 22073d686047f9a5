/*
 * Builds the BelriNexViewModel key by passing BelriNexViewModelName's class name to
 * bg.b_2.d.
 */
package lokal.feature.jobs.viewmodel;

public final class BelriNexViewModelKey {
  /**
   * Returns the key for BelriNexViewModel.
   */
  public static String getKey() {
    return bg.b_2.d(BelriNexViewModelName.getClassName());
  }
}
