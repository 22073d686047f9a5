/*
 * Returns a fixed, fully qualified view model class name built by concatenating literal segments.
 */
package app.viewmodel;

public final class JobsViewModelClass {
    public static String getJobsViewModelClassName() {
        return "get.lokal." + "localnews" + ".aaa_new" + ".viewmodel" + ".jobs.JobsAppMenuViewModel";
    }
}
