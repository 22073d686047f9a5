/*
 * Returns a fixed, fully qualified view model class name as a string.
 */
package app.jobs2;

public final class JobFormOptionNames {
  public static String viewModelClassName() {
    return "lokal.feature.jobs.viewmodel.form.JobFormOptionBottomSheetViewModel";
  }
}
