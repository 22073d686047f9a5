/*
 * Returns a fixed, fully qualified view-model class name, which the matching Key class reads.
 */
package jobprofile.viewmodel;

public final class JobRoleSearchName {
    public static String getViewModelName() {
        return "lokal.feature.jobs.viewmodel.profile.JobRoleSearchViewModel";
    }
}
