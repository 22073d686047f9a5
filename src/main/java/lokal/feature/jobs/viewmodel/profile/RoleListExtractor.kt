/*
 * Maps a fetched payload to its role results, giving an empty list when results is null.
 */
package lokal.feature.jobs.viewmodel.profile

import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerRolePaginationData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole

internal object RoleListExtractor : Function1<JobSeekerRolePaginationData, List<JobSeekerRole>> {
    override fun invoke(it: JobSeekerRolePaginationData): List<JobSeekerRole> {
        return it.results.orEmpty()
    }
}
