/*
 * Loads the current profile on demand. Each refresh call sets a Boolean trigger, switchMap starts
 * a fresh fetch on the IO dispatcher, and two derived streams expose the result's status and data,
 * each paired with the trigger. Nothing loads before the first refresh.
 */
package jobprofile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import jobs.seeker.ui.JobSeekerPreferenceStatusOldData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.architecture.ApiCallStatus
import usecase.JobProfileUseCase
import javax.inject.Inject

class JobProfileStatusFeature @Inject constructor(
    private val useCase: JobProfileUseCase,
    ioDispatcher: CoroutineDispatcher
) {

    private val refreshTrigger = MutableLiveData<Boolean>()

    private val profileStatus: LiveData<Resource<JobSeekerPreferenceStatusOldData>> = refreshTrigger.switchMap {
        liveData {
            withContext(ioDispatcher) {
                emit(useCase.getCurrentProfile())
            }
        }
    }

    /**
     * The flag is read when a result arrives, so after refresh(true) a success yields (SUCCESS,
     * true).
     */
    val skillStatus: LiveData<kotlin.Pair<ApiCallStatus, Boolean?>> =
        profileStatus.map { it.status to refreshTrigger.value }

    val preferenceStatus: LiveData<kotlin.Pair<JobSeekerPreferenceStatusOldData?, Boolean?>> =
        profileStatus.map { it.data to refreshTrigger.value }

    /**
     * This sets value directly, so callers must be on the main thread.
     */
    fun refresh(triggerAttachResume: Boolean) {
        refreshTrigger.value = triggerAttachResume
    }
}
