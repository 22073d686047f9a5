/*
 * Supplies the fully qualified name of HomeScreenJobNudgeViewModel as a fixed string for
 * HomeScreenJobNudgeViewModelKey.
 */
package lokal.feature.jobs.viewmodel;

public final class HomeScreenJobNudgeViewModelName {
  /**
   * Returns the binding class name for HomeScreenJobNudgeViewModel.
   */
  public static String getClassName() {
    return "lokal.feature.jobs.viewmodel.HomeScreenJobNudgeViewModel";
  }
}
