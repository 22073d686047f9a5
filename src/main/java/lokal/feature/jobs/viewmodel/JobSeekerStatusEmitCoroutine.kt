/*
 * Fetches the job profile status from the view model's use case and emits that resource into the
 * supplied LiveData builder scope, running in the caller's context.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.libraries.common.api.architecture.Resource

internal class JobSeekerStatusEmitCoroutine(
    private val liveDataScope: LiveDataScope<Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>>,
    private val viewModel: JobsViewModel
) {
    internal suspend fun run() {
        val value = viewModel.useCase.getJobProfileStatus()
        liveDataScope.emit(value)
    }
}
