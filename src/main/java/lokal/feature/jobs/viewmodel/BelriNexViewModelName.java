/*
 * Supplies the fully qualified name of BelriNexViewModel for BelriNexViewModelKey to
 * read.
 */
package lokal.feature.jobs.viewmodel;

public final class BelriNexViewModelName {
  /**
   * Returns the binding class name for BelriNexViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.BelriNexViewModel";
  }
}
