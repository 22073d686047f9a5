/*
 * Maps a fetched payload to its preference list, giving an empty list when preferences is null.
 */
package lokal.feature.jobs.viewmodel.profile

import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerRolePaginationData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerPreference

internal object PreferencesExtractor : Function1<JobSeekerRolePaginationData, List<JobSeekerPreference>> {
    override fun invoke(data: JobSeekerRolePaginationData): List<JobSeekerPreference> =
        data.preferences.orEmpty()
}
