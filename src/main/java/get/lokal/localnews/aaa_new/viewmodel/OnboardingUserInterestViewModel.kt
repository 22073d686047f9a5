/*
 * Runs two request pipelines: a value set on fetchTrigger loads user interests through the use
 * case, and a map set on sendTrigger sends one. Each call runs on ioDispatcher, and its result is
 * emitted as a single value. Neither block starts until its derived LiveData has an active
 * observer.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import livedata.SingleLiveEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import app.tracking2.Event2

import lokal.libraries.common.api.architecture.Resource

import usecase.OnboardingUserInterestUseCase

class OnboardingUserInterestViewModel(
    private val onboardingUserInterestUseCase: OnboardingUserInterestUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    // region --------------- Common & Shared live data

    private val shareUrl = "app://news.example/share/category/1"

    // endregion

    // region --------------- Use Case: Fetch user interests

    private val fetchTrigger = MutableLiveData<Unit>()
    /**
     * Each new fetchTrigger value starts a fresh liveData block, and switchMap drops the previous
     * source, so a slower earlier fetch never reaches observers.
     */
    private val userInterestResponse = fetchTrigger.switchMap {
        liveData {
            // withContext runs the use case on ioDispatcher and hands back its result, and emit
            // then delivers it from the builder's own context.
            emit(withContext(ioDispatcher) {
                onboardingUserInterestUseCase.fetchUserInterests()
            })
        }
    }

    // endregion

    // region --------------- Use Case: Send user interests

    private val sendTrigger = MutableLiveData<HashMap<String, Any>>()
    /**
     * interestCode is the whole HashMap set on sendTrigger, passed to the use case as is.
     */
    private val sendUserInterestResponse = sendTrigger.switchMap { interestCode ->
        liveData {
            emit(withContext(ioDispatcher) {
                onboardingUserInterestUseCase.sendUserInterest(interestCode)
            })
        }
    }

    // endregion

    // region --------------- Common: Progress, Error & Success

    private val loadingState = SingleLiveEvent<Boolean>()

    // endregion

    private var pendingResult = MutableLiveData<Event2<Pair<Boolean, String?>>>()

}
