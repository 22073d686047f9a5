/*
 * Wraps the advertiser-side job endpoints of jobApiClientCreator.jobApi and returns each result as
 * a Resource. Every method first checks connectivity through NetworkUtils and returns
 * Resource.noInternet() before touching the API. The suspend methods await a single response and
 * turn a null data payload into an error Resource. The other methods build an anonymous
 * NetworkBoundResource whose createCall supplies the API LiveData, and return its asLiveData().
 */
package app.jobs.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.NetworkUtils
import lokal.feature.jobs.datamodels.ApplicantsData
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.submission.Submission
import app.data.awaitResponse as await
import app.jobs3.ApiHolder

class AdvertiserJobDetailsRepository(
    private val application: Context,
    private val appExecutors: AppExecutors,
    private val jobApiClientCreator: ApiHolder
) {

    suspend fun applyToJob(applicantId: Int, classifiedId: Int): Resource<Unit> {
        // Connectivity is checked only at call time, so no request is made at all when the device
        // is offline.
        if (!NetworkUtils.isNetworkConnected(application)) {
            return Resource.noInternet()
        }

        val apiResponse = jobApiClientCreator.jobApi
            .updateLeadsReview(applicantId, classifiedId)
            .await()
        // Any response whose data is null is replaced by an error Resource carrying null data;
        // otherwise the awaited Resource is returned unchanged.
        return if (apiResponse.data == null) Resource.error("", null)
        else apiResponse
    }

    /**
     * This calls the same endpoint as JobDetailsRepository.observeJobApplicants, but always
     * requests page 1.
     */
    fun observeJobApplicants(jobId: Int): MutableLiveData<Resource<ApplicantsData>> {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noInternet())
        }

        // The offline check runs before the NetworkBoundResource is built, so offline callers get
        // a MutableLiveData that already holds the no-internet state and never see a request.
        return object :
            NetworkBoundResource<ApplicantsData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<ApplicantsData>> {
                return jobApiClientCreator.jobApi
                    .getJobApplicantsList(jobId, 1)
            }
        }.asLiveData()
    }

    /**
     * The result is typed Resource<Any>, so callers must cast the data themselves. pageNumber and
     * type are passed unchanged to getJobApplicantsListV2.
     */
    suspend fun getApplicantsList(submissionId: Int, pageNumber: Int, type: String): Resource<Any> {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return Resource.noInternet()
        }
        val apiResponse = jobApiClientCreator.jobApi
            .getJobApplicantsListV2(submissionId, pageNumber, type)
            .await()
        return if (apiResponse.data == null) Resource.error("", null)
        else apiResponse
    }

    suspend fun getSubmissionData(id: Int): Resource<Submission> {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return Resource.noInternet()
        }
        val apiResponse = jobApiClientCreator.jobApi.getSubmissionData(id).await()
        return if (apiResponse.data == null) Resource.error("", null)
        else apiResponse
    }

    fun boostPostInterest(classifiedId: Int): MutableLiveData<Resource<Any>> {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<Any>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Any>> {
                return jobApiClientCreator
                    .jobApi.sendBoostPostInterest(
                        HashMap<String, Int>().apply {
                            put("classified_id", classifiedId)
                        }
                    )
            }
        }.asLiveData()
    }

    fun registerInterestForLeads2(id: Int): MutableLiveData<Resource<Unit>> {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<Unit>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return jobApiClientCreator
                    .jobApi
                    .registerInterestForLeads(id)
            }
        }.asLiveData()
    }

    fun unpublishJobSubmission(classifiedId: Int): MutableLiveData<Resource<Unit>> {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<Unit>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return jobApiClientCreator.jobApi.unPublishJobSubmission(classifiedId)
            }
        }.asLiveData()
    }
}
