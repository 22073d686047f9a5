package lokal.feature.jobs.viewmodel.filters

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.libraries.common.api.architecture.Resource

class SeekerProfileStatusCollector(
    private val viewModel: JobFiltersV2ViewModel
) : suspend (LiveDataScope<Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>>) -> Unit {

    // Loads the seeker's profile status on the view model's dispatcher and emits it to the live data.
    override suspend fun invoke(
        collector: LiveDataScope<Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>>
    ) {
        withContext(viewModel.ioDispatcher) {
            collector.emit(viewModel.jobProfileUseCase.getJobProfileStatus())
        }
    }
}
