/*
 * Rows of the job-role selection list: the search-result section (type 0), the "all roles" title
 * (type 1) and one role row (type 2). The type is the adapter's view type.
 */
package roleselection

import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole

sealed class RoleSelectionItem(val type: Int) {
    data class SearchRole(val roles: List<JobSeekerRole>?) : RoleSelectionItem(0)

    class AllRoleTitle : RoleSelectionItem(1) {
        override fun equals(other: Any?) = other is AllRoleTitle
        override fun hashCode() = type
    }

    data class AllRoleListItem(val data: JobSeekerRole) : RoleSelectionItem(2)
}
