/*
 * Relays a JobActionData between the profile-completion screens as Event2 values in LiveData.
 * handleAction is the entry point. It checks shouldShowFraudPrompt against the remote
 * fraud-awareness config and the stored apply count, then fires either the fraud prompt or the
 * form event. The post methods then report the outcome as apply-result, flag-result or dismiss
 * events. Most of them assign LiveData.value directly, so they must be called on the main thread.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import app.jobs.repository.JobFraudAwarenessBottomSheetRepository
import repository.JobActionRepository
import app.tracking2.Event2
import javax.inject.Inject

class JobProfileCompleteViewModel @Inject constructor(
    private val jobFraudAwarenessBottomSheetRepo: JobFraudAwarenessBottomSheetRepository,
    private val jobActionRepository: JobActionRepository
) :
    ViewModel() {

    private val _applyResultEvent = MutableLiveData<Event2<Pair<JobActionData.Apply, Boolean>>>()
    val applyResultEvent: MutableLiveData<Event2<Pair<JobActionData.Apply, Boolean>>> get() = _applyResultEvent

    private val _formEvent = MutableLiveData<Event2<JobActionData>>()
    val formEvent: MutableLiveData<Event2<JobActionData>> get() = _formEvent

    private val _fraudPromptEvent = MutableLiveData<Event2<JobActionData>>()
    val fraudPromptEvent: MutableLiveData<Event2<JobActionData>> get() = _fraudPromptEvent

    private val _flagResultEvent = MutableLiveData<Event2<Pair<JobActionData, Boolean>>>()
    val flagResultEvent: MutableLiveData<Event2<Pair<JobActionData, Boolean>>> get() = _flagResultEvent
    /**
     * Holds the latest flag result as lasting state, alongside the one-shot flagResultEvent.
     */
    val flagState = MutableLiveData<Boolean>()

    val currentAction = MutableLiveData<JobActionData>()
    private val _dismissEvent = MutableLiveData<Event2<JobActionData>>()
    val dismissEvent: MutableLiveData<Event2<JobActionData>> get() = _dismissEvent

    fun postApplyResult(jobActionData: JobActionData.Apply, result: Boolean) {
        _applyResultEvent.value = Event2(jobActionData to result)
    }

    fun postActionResult(jobActionData: JobActionData, result: Boolean) {
        _flagResultEvent.value = Event2(jobActionData to result)
        // postValue is delivered on a later main-thread pass, so observers see the new
        // flagResultEvent before flagState changes.
        flagState.postValue(result)
    }

    fun postDismiss(jobActionData: JobActionData) {
        _dismissEvent.value = Event2(jobActionData)
    }

    fun postFormEvent(jobActionData: JobActionData) {
        _formEvent.value = Event2(jobActionData)
    }

    /**
     * Exactly one of the two events fires, and it carries the action so its receiver can carry on
     * with it.
     */
    fun handleAction(jobActionData: JobActionData) {
        if (shouldShowFraudPrompt()) {
            postFraudPrompt(jobActionData)
        } else {
            postFormEvent(jobActionData)
        }
    }

    // Shown on the first apply and then periodically, as configured remotely
    fun shouldShowFraudPrompt(): Boolean {
        val data = jobFraudAwarenessBottomSheetRepo.getFraudAwarenessConfig()
        // A null config, or a showBottomSheet that is false or null, turns the prompt off.
        if (data?.showBottomSheet != true) return false
        if (data.frequencyPerDay == null || data.applyCountInterval == null) return false
        val applyCount = jobActionRepository.getApplyCount()
        // With frequencyPerDay 5 and applyCountInterval 3, the prompt shows at counts 0, 2, 7 and
        // 12. An interval of 0 compares against -1, which a count of zero or more never matches.
        return applyCount == 0 || (applyCount % data.frequencyPerDay == data.applyCountInterval - 1)
    }

    fun postFraudPrompt(jobActionData: JobActionData) {
        _fraudPromptEvent.value = Event2(jobActionData)
    }

}
