/*
 * Runs three job-report network calls on demand and exposes each result as LiveData. Each public
 * method sets a private trigger, and the matching response maps it through switchMap to a liveData
 * block that calls the use case on ioDispatcher and emits the Resource. A call only runs while its
 * response LiveData has an active observer.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import jobs.seeker.usecase.JobsReportUseCase as JobReportUseCase
import ep.JobFeedbackRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobfeedback.JobFeedbackReasonsData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import okhttp3.ResponseBody
import javax.inject.Inject

class JobsReportViewModel @Inject constructor(
    private val useCase: JobReportUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val reportTrigger = MutableLiveData<Unit>()
    /**
     * Setting the trigger again, even to the same Unit, starts a fresh call; switchMap then drops
     * the previous source, so an earlier result still in flight is not delivered.
     */
    val jobReportResponse: LiveData<Resource<ClassifiedData>> = reportTrigger.switchMap {
        liveData {
            emit(withContext(ioDispatcher) { useCase.getAppliedClassifieds() })
        }
    }

    private val reasonsTrigger = MutableLiveData<Int>()
    val jobFeedbackReasonsResponse: LiveData<Resource<JobFeedbackReasonsData>> = reasonsTrigger.switchMap { type ->
        liveData {
            emit(withContext(ioDispatcher) { useCase.getJobFeedbackReasons(type) })
        }
    }

    private val submitTrigger = MutableLiveData<JobFeedbackRequest>()
    /**
     * The request object only bundles the form fields, which are unpacked here in reportJob's
     * parameter order.
     */
    val jobSubmitFeedbackResponse: LiveData<Resource<ResponseBody>> = submitTrigger.switchMap { request ->
        liveData {
            emit(
                withContext(ioDispatcher) {
                    useCase.reportJob(
                        request.locationId,
                        request.jobId,
                        request.feedbackOptionId,
                        request.phoneNum,
                        request.sourceId,
                        request.otherText
                    )
                }
            )
        }
    }

    fun requestJobReport() {
        // Assigning value must happen on the main thread.
        reportTrigger.value = Unit
    }

    fun requestFeedbackReasons(id: Int) {
        reasonsTrigger.value = id
    }

    fun submitFeedback(
        locationId: String,
        jobId: Int,
        feedbackOptionId: List<Int>,
        phoneNum: String,
        sourceId: Int,
        otherText: String
    ) {
        submitTrigger.value = JobFeedbackRequest(
            locationId, jobId, feedbackOptionId, phoneNum, sourceId, otherText
        )
    }
}
