/*
 * Loads a job application's question bank and submits the applicant's answers through
 * JobApiInterface. Both methods are suspend calls that check connectivity first and then await the
 * API call through awaitResult, returning a Resource.
 */
package app.jobs.repository

import connectivity.NetworkHelper
import app.data.awaitResponse as awaitResult
import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.datamodels.JobApplySubmitRequest
import lokal.feature.jobs.datamodels.JobApplySubmitResponse
import lokal.feature.jobs.datamodels.QuestionBank
import lokal.libraries.common.api.architecture.Resource
import javax.inject.Inject

class JobApplyRepository @Inject constructor(
    private val apiInterface: JobApiInterface,
    private val networkHelper: NetworkHelper
) {
    suspend fun fetchQuestionBank(questionBankId: Int?, screeningRetryCount: Int?): Resource<QuestionBank> {
        // With no network this returns noInternet without calling the API, and the same rule
        // applies to submitQuestions.
        return if (networkHelper.isNetworkAvailable()) {
            // Both ids may be null and are passed to the API unchanged.
            apiInterface.getJobsApplyQuestionBank(questionBankId, screeningRetryCount).awaitResult()
        } else {
            Resource.noInternet()
        }
    }

    suspend fun submitQuestions(req: JobApplySubmitRequest?): Resource<JobApplySubmitResponse> {
        return if (networkHelper.isNetworkAvailable()) {
            // The request must be non-null here: a null req throws before any API call is made,
            // but only when the network is available.
            apiInterface.submitJobsApplyQuestions(req!!).awaitResult()
        } else {
            Resource.noInternet()
        }
    }
}
