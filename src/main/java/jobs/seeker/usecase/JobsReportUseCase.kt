/*
 * Loads job feedback reasons and applied classifieds through the feedback repository, and submits
 * a job report. The two reads return an error Resource with no data when their list is null or
 * empty, while the report submission is passed straight through.
 */
package jobs.seeker.usecase

import lokal.feature.jobs.datamodels.jobfeedback.JobFeedbackReasonsData
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import okhttp3.ResponseBody
import app.jobs.repository.JobFeedbackRepository
import javax.inject.Inject

class JobsReportUseCase @Inject constructor(
    private val repository: JobFeedbackRepository
) {

    suspend fun getJobFeedbackReasons(type: Int): Resource<JobFeedbackReasonsData> {
        val result = repository.fetchFeedbackReasons(type)
        // Only the first result's options are checked, so a response whose first entry has no
        // options is an error even if later entries have some.
        val feedbackOptions = result.data?.results?.firstOrNull()?.feedbackOptions
        return if (feedbackOptions.isNullOrEmpty()) Resource.error("", null) else result
    }

    suspend fun getAppliedClassifieds(): Resource<ClassifiedData> {
        val result = repository.fetchAppliedClassifieds()
        return if (result.data?.classifieds.isNullOrEmpty()) Resource.error("", null) else result
    }

    suspend fun reportJob(
        locationId: String,
        classifiedId: Int,
        feedbackOptionId: List<Int>,
        phoneNum: String,
        categoryId: Int,
        otherText: String
    ): Resource<ResponseBody> = repository.submitFeedback(
        locationId,
        classifiedId,
        feedbackOptionId.toMutableList(),
        phoneNum,
        categoryId,
        otherText
    )
}
