/*
 * Loads job-seeker preferences in one request and publishes them. It posts a loading state and
 * fetches through the model's use case with the pending and last-clicked ids. It posts the title
 * pair and hides the loader, then stores and syncs the extracted list before posting the final
 * result.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerPreference
import lokal.libraries.common.api.architecture.Resource

internal suspend fun preferenceDataLoader(
    liveData: MutableLiveData<Resource<List<JobSeekerPreference>>>,
    model: JobRoleV3ViewModel
) {
    liveData.postValue(Resource.loading(null))

    val rolesUseCase = model.useCase
    // A missing id is sent as -1.
    val lastClickedId = model.lastClickedId ?: -1
    val pendingId = model.pendingId ?: -1
    
    val response = rolesUseCase.fetchPreferenceData(
        pendingId, lastClickedId
    )

    val data = response.data
    
    model.infoMessage.postValue(data?.title.orEmpty() to data?.subTitle.orEmpty())
    // The preferences come in one response, with no further page to load.
    model.showLoader.postValue(false)
    
    val result = response.map(PreferencesExtractor)
    
    model.storePreferenceOptions(
        result.data ?: emptyList()
    )
    
    model.syncSelectedOptions(
        result.data ?: emptyList()
    )
    
    liveData.postValue(result)
}
