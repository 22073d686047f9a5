/*
 * Returns a fixed, fully qualified view-model class name, which the matching Key class reads.
 */
package jobprofile.viewmodel;

public final class JobProfileCompleteName {
    public static String getViewModelName() {
        return "lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel";
    }
}
