/*
 * Loads the fraud-awareness bottom sheet content for a given type: each load launches in
 * viewModelScope, posts a loading Resource, then posts whatever Resource the repository returns,
 * and the UI reads it through the read-only awarenessData.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lokal.feature.jobs.datamodels.JobFraudAwarnessBottomSheetApiData
import lokal.libraries.common.api.architecture.Resource
import app.jobs.repository.JobFraudAwarenessBottomSheetRepository
import javax.inject.Inject

class JobFraudAwarenessViewModel @Inject constructor(jobFraudAwarenessBottomSheetRepo: JobFraudAwarenessBottomSheetRepository) :
    ViewModel() {

    private val awarenessResult = MutableLiveData<Resource<JobFraudAwarnessBottomSheetApiData>>()
    val awarenessData: LiveData<Resource<JobFraudAwarnessBottomSheetApiData>>
        get() = awarenessResult
    private val repository = jobFraudAwarenessBottomSheetRepo

    fun loadJobFraudAwarenessData(type: String) {
        viewModelScope.launch {
            // postValue merges pending updates, so a fast result can replace loading before
            // observers ever see it.
            awarenessResult.postValue(Resource.loading(null))
            awarenessResult.postValue(repository.getFraudAwarenessBottomSheetData(type))
        }
    }
}
