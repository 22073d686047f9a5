/*
 * Fetches and saves a job seeker's role list and job preferences, and uploads a resume file, all
 * through the liveDataJobApi of the injected ApiHolder. The four LiveData methods share one shape:
 * check connectivity first and hand back a LiveData already holding a noInternet Resource,
 * otherwise build a NetworkBoundResource whose createCall issues the request and whose
 * onFetchFailed logs before deferring to the base class. The upload instead returns a cold Flow
 * that runs on Dispatchers.IO and retries only on socket timeouts.
 */
package app.jobs.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.jobs3.ApiHolder
import app.media.NetworkUtils
import app.media.StorageItem
import logging.DebugLogger
import belrinex.JobPreferenceUserCreatedModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import lokal.feature.jobs.datamodels.jobSeeker.JobRolesModel
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel
import lokal.libraries.common.utils.PrefUtils
import java.io.File
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * context serves the connectivity checks and preference reads, and appExecutors is passed to every
 * NetworkBoundResource this class builds.
 */
class JobPreferenceRepository @Inject constructor(@ApplicationContext val context: Context, private val appExecutors: AppExecutors, private val jobApiClientCreator: ApiHolder) {

    fun getJobRoles(categoryId: String): MutableLiveData<Resource<JobRolesModel>> {
        // The offline check runs only once, when the method is called, and each offline call
        // returns a new LiveData that starts with the single noInternet value.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<JobRolesModel>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobRolesModel>> {
                // categoryId is captured by the anonymous object and passed unchanged to the roles
                // endpoint.
                return jobApiClientCreator.liveDataJobApi.getJobSeekerPreferenceRoles(categoryId)
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }


    fun getJobPreferences(): MutableLiveData<Resource<JobPreferenceModel>> {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<JobPreferenceModel>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobPreferenceModel>> {
                // The state id is read when createCall runs, not when getJobPreferences is called,
                // and is sent as its decimal string.
                val stateId = PrefUtils.getInt(context, "selected_location_state_id")
                return jobApiClientCreator.liveDataJobApi.getUserJobPreferences(stateId.toString())
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }



    fun saveJobPreferences(jobPreference: JobPreferenceUserCreatedModel): MutableLiveData<Resource<JobPreferenceUserCreatedModel>> {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<JobPreferenceUserCreatedModel>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobPreferenceUserCreatedModel>> {
                return jobApiClientCreator.liveDataJobApi.saveUserJobPreferences(jobPreference)
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }



    /**
     * Unlike saveJobPreferences, this call addresses an existing record by personalDetailsId; both
     * wrap a JobPreferenceUserCreatedModel response.
     */
    fun updateJobPreferences(personalDetailsId: Int, jobPreference: JobPreferenceUserCreatedModel): MutableLiveData<Resource<JobPreferenceUserCreatedModel>> {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<JobPreferenceUserCreatedModel>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobPreferenceUserCreatedModel>> {
                return jobApiClientCreator.liveDataJobApi.updateUserJobPreferences(personalDetailsId, jobPreference)
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }




    /**
     * Building the flow does no work; the request body, form part and network call happen on each
     * collection, on the IO dispatcher set by flowOn below. The part is named by fileName and
     * labelled with fileDetails.name, and its media type comes from fileDetails.type, or null if
     * that string does not parse.
     */
    suspend fun uploadJobSeekerFile(file: File?, fileDetails: StorageItem, fileName: String, userId: Int): Flow<Response<JobPreferenceUserCreatedModel>> {
        return flow {
            val requestBody = file?.asRequestBody(fileDetails.type.toMediaTypeOrNull())
            val filePart = MultipartBody.Part.createFormData(
                fileName,
                fileDetails.name,
                requestBody!!
            )
            // Before the form is filled the file is saved, afterwards it replaces the existing one
            val result = if(!PrefUtils.getBooleanOrDefault(context,
                    "job_preference_form_filled", false
                )){
                    // A missing flag reads as false, so a user with no stored form state always
                    // takes this save path.
                    jobApiClientCreator.liveDataJobApi.saveJobSeekerFile(
                        filePart
                    )
            }else{
                // userId picks the stored file to replace, and because the flag is read inside the
                // flow, each retry checks it again.
                jobApiClientCreator.liveDataJobApi.replaceJobSeekerFile(
                    userId,
                    filePart
                )
            }
            // One Response is emitted per successful attempt; since the call returns a Retrofit
            // Response, an HTTP error status arrives here as a Response rather than as an
            // exception.
            emit(result)
        }.retry(3) { e ->
            DebugLogger.log("BelriNexPersonalDetailsFragment uploadPanCard error is ${e.message}")
            // Only socket timeouts are retried, up to three times after the first attempt, so four
            // timeouts in a row end with the fourth exception rethrown to the collector; any other
            // exception fails the flow at once.
            val shouldRetry = e is SocketTimeoutException
            // The 100 ms pause is the same fixed delay before every retry, not a growing backoff.
            if (shouldRetry) delay(100)
            shouldRetry
        }.flowOn(Dispatchers.IO)
    }
}
