/*
 * Keeps private state on whether JobSeekerGateUseCase reports enabled: the liveData builder
 * queries it on ioDispatcher only once observed, while a separate MediatorLiveData is seeded with
 * false through postValue, which lands later on the main thread.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import jobs.seeker.usecase.JobSeekerGateUseCase

class HomeScreenJobNudgeViewModel(
    private val useCase: JobSeekerGateUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val isCollapsingQAMActive: LiveData<Boolean> = liveData {
        withContext(ioDispatcher) { emit(useCase.isEnabled()) }
    }

    private val mutableCollapsingQAMActive = MediatorLiveData<Boolean>().apply {
        postValue(false)
    }

}
