/*
 * Each chain turns a value posted to a trigger MutableLiveData into a repository request for
 * advertiser job details, applicants, job status, actions, submission, applicant updates or apply
 * responses. switchMap swaps to the new source whenever a new trigger value arrives, so observers
 * see results only for the latest request. Several chains split one repository result into
 * separate status and data streams. The submit, update and apply chains call the repository inside
 * a liveData builder on ioDispatcher and emit its return value. Like any LiveData chain, none of
 * them runs until something observes its end.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.tracking2.Event2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.ApplicantDetails
import app.jobs.repository.AdvertiserJobDetailsRepository

class AdvertiserJobDetailsViewModel(
    internal val advertiserJobDetailsRepository: AdvertiserJobDetailsRepository,
    internal val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _jobDetails = MutableLiveData<Int>()
    /**
     * Each new job id replaces the previous repository source, so results for an earlier id stop
     * reaching jobDetails.
     */
    private val jobDetailsLiveDataWrapper =
        _jobDetails.switchMap { advertiserJobDetailsRepository.getJobDetails(it) }
    /**
     * Wraps each result's status in a fresh MutableLiveData, which switchMap then forwards as a
     * single value.
     */
    private val jobDetails = jobDetailsLiveDataWrapper.switchMap {
        MutableLiveData(it.status)
    }

    private val applicantsTrigger = MutableLiveData<Int>()
    private val applicantsWrapper = applicantsTrigger.switchMap { advertiserJobDetailsRepository.getApplicants(it) }
    private val applicantsStatus = applicantsWrapper.switchMap { MutableLiveData(it.status) }
    /**
     * Status and data both read from applicantsWrapper, so one repository emission updates both
     * streams.
     */
    private val applicantsData = applicantsWrapper.switchMap { MutableLiveData(it.data) }

    private val _jobStatusState = MutableLiveData<Int>()
    private val jobStatusWrapper = _jobStatusState.switchMap { advertiserJobDetailsRepository.getJobStatus(it) }
    private val statusState = jobStatusWrapper.switchMap {
        MutableLiveData(it.status)
    }

    private val _actionData = MutableLiveData<Int>()
    private val actionDataWrapper = _actionData.switchMap { advertiserJobDetailsRepository.getActionData(it) }
    private val actionStatus = actionDataWrapper.switchMap { MutableLiveData(it.status) }
    private val actionData = actionDataWrapper.switchMap { MutableLiveData(it.data) }

    private val _submitJobTrigger = MutableLiveData<Int>()
    /**
     * withContext moves submitJob onto ioDispatcher, and a new id cancels any block still running
     * for the previous one.
     */
    private val submitJobData = _submitJobTrigger.switchMap { id ->
        liveData {
            emit(withContext(ioDispatcher) {
                advertiserJobDetailsRepository.submitJob(id)
            })
        }
    }

    private val _updateApplicant = MutableLiveData<Triple<Int, Int, String>>()
    /**
     * The Triple is unpacked in the order status code, applicant id, notes, which matches the
     * argument order of updateApplicant.
     */
    private val applicantsList = _updateApplicant.switchMap { (statusCode, applicantId, notes) ->
        liveData {
            emit(withContext(ioDispatcher) {
                advertiserJobDetailsRepository.updateApplicant(statusCode, applicantId, notes)
            })
        }
    }

    private val applyJobTrigger = MutableLiveData<Pair<Int, Int>>()
    private val applyJobResponse = applyJobTrigger.switchMap {
        liveData {
            val (jobCode, action) = it
            emit(withContext(ioDispatcher) {
                advertiserJobDetailsRepository.applyJobResponse(jobCode, action)
            })
        }
    }

    private val _message = MutableLiveData<Any>()
    /**
     * Read-only view of _message; the Event2 pairs below follow the same pattern.
     */
    private val message: LiveData<Any> = _message

    private val _showApplicantedsDetails = MutableLiveData<Event2<ApplicantDetails>>()
    private val showApplicantedsDetails: LiveData<Event2<ApplicantDetails>> = _showApplicantedsDetails

    private val _sendForNextRoundMutableList = MutableLiveData<Event2<ApplicantDetails>>()
    private val sendForNextRoundMutableList: LiveData<Event2<ApplicantDetails>> =
            _sendForNextRoundMutableList
}
