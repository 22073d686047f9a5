package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tracking2.Event2

class JobProfileResultViewModel : ViewModel() {

    private val loadingStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val visibilityStateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Navigation goes through Event2 so that a single post is handled once, not again when an
     * observer re-attaches.
     */
    private val navigationEventLiveData: MutableLiveData<Event2<Unit>> = MutableLiveData()
    private val resultEventLiveData: MutableLiveData<Unit> = MutableLiveData()

    val navigationEvent: MutableLiveData<Event2<Unit>>
        get() = navigationEventLiveData

    val resultEvent: MutableLiveData<Unit>
        get() = resultEventLiveData

    val visibilityState: MutableLiveData<Boolean>
        get() = visibilityStateLiveData

    val loadingState: MutableLiveData<Boolean>
        get() = loadingStateLiveData

    val onSkip: MutableLiveData<Boolean> = MutableLiveData()
    val profileSubmitted: MutableLiveData<Boolean> = MutableLiveData()
    val profileUpdated: MutableLiveData<Boolean> = MutableLiveData()
    private val profileSaved: MutableLiveData<Boolean> = MutableLiveData()
    private val profileUnchanged: MutableLiveData<Boolean> = MutableLiveData()
    private val moveToNextStep: MutableLiveData<Boolean> = MutableLiveData()
    val exitEvent: MutableLiveData<Event2<Unit>> = MutableLiveData()
    val finishEvent: MutableLiveData<Event2<Unit>> = MutableLiveData()

    fun getProfileSaved(): MutableLiveData<Boolean> = profileSaved

    fun getProfileUnchanged(): MutableLiveData<Boolean> = profileUnchanged

    fun getMoveToNextStep(): MutableLiveData<Boolean> = moveToNextStep

    // The user leaves the profile flow without submitting.
    fun exitProfile() {
        exitEvent.postValue(Event2(Unit))
    }

    // The profile flow ends (back from its last screen).
    fun finishFlow() {
        finishEvent.postValue(Event2(Unit))
    }

    // The activity ends the flow with a result on the last step's signal: the category submit,
    // the skills step or the preferences step (submit or skip).
    fun formSubmitted(): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        listOf(profileSubmitted, moveToNextStep, onSkip).forEach { addSource(it) { done -> value = done } }
    }

    // The activity leaves on either: the exit dialog's exitProfile or finishFlow.
    fun exitEvent(): LiveData<Event2<Unit>> = MediatorLiveData<Event2<Unit>>().apply {
        addSource(exitEvent) { value = it }
        addSource(finishEvent) { value = it }
    }

    fun navigate() {
        // postValue lets navigate() be called from any thread.
        navigationEventLiveData.postValue(Event2(Unit))
    }
}
