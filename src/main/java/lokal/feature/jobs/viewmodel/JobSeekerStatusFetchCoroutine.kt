/*
 * Returns the mandatory job profile status from the view model's use case without emitting it.
 * This lets a caller such as the timeout wrapper decide what to emit.
 */
package lokal.feature.jobs.viewmodel

import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.libraries.common.api.architecture.Resource

internal class JobSeekerStatusFetchCoroutine(
    private val viewModel: JobsViewModel
) {
    internal suspend fun run(): Resource<JobProfileSectionData.JobSeekerPreferenceStatusData> {
        return viewModel.useCase.getJobProfileMandatoryStatus()
    }
}
