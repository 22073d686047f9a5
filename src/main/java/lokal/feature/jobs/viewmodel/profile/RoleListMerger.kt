/*
 * Appends a new page to the earlier roles and ignores the list it is applied to; 20 earlier roles
 * plus 10 new ones give 30.
 */
package lokal.feature.jobs.viewmodel.profile

import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole

internal class RoleListMerger(
    private val previousRoles: List<JobSeekerRole>?,
    private val roles: List<JobSeekerRole>
) : Function1<List<JobSeekerRole>, List<JobSeekerRole>> {
    override fun invoke(it: List<JobSeekerRole>): List<JobSeekerRole> {
        return (previousRoles ?: emptyList()) + roles
    }
}
