/*
 * Loads the data for the job-seeker edit screen in two forms and uploads a replacement file for a
 * given user, through the ApiHolder's liveDataJobApi. Both loaders check connectivity up front and
 * otherwise wrap the request in a NetworkBoundResource on the shared AppExecutors.INSTANCE,
 * logging when a fetch fails. The upload is a cold Flow on Dispatchers.IO that retries only on
 * socket timeouts and emits nothing when there is no file to send.
 */
package app.jobs.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.jobs3.ApiHolder
import app.media.AppInfoUtils
import app.media.DeviceInfoUtils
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
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileModel
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileModelV3
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import java.io.File
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * There is no executor parameter; every NetworkBoundResource here uses AppExecutors.INSTANCE.
 */
class JobSeekerEditPreferenceRepository @Inject constructor(@ApplicationContext val context: Context,private val jobApiClientCreator: ApiHolder) {

    fun getEditJobPreferences(): MutableLiveData<Resource<JobSeekerProfileModel>> {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<JobSeekerProfileModel>(AppExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobSeekerProfileModel>> {
                // User and location ids are read each time createCall runs, so they reflect the
                // stored values at fetch time rather than when the method was called.
                val userId = AppInfoUtils.getLokalId(context)
                val locationId = DeviceInfoUtils.getLocationId(context)
                return jobApiClientCreator.liveDataJobApi.getEditJobPreferencesV2(userId, locationId!!)
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    fun getEditJobPreferencesV32(): MutableLiveData<Resource<JobSeekerProfileModelV3?>> {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return MutableLiveData(Resource.noInternet())
        }

        // The data type is nullable here, so a successful Resource may carry a null profile.
        return object : NetworkBoundResource<JobSeekerProfileModelV3?>(AppExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobSeekerProfileModelV3?>> {
                return jobApiClientCreator.liveDataJobApi.getEditJobPreferencesV3()
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    suspend fun uploadJobSeekerFile(file: File?, fileDetails: StorageItem?, fileName: String, userId: Int): Flow<Response<JobPreferenceUserCreatedModel>> {
        return flow {
            // With no file the flow completes without emitting, so a collector sees normal
            // completion and no Response; this is not an error and triggers no retry.
            if (file == null) return@flow
            // The media type is null when fileDetails is null, when its type is null, or when that
            // string does not parse.
            val requestBody = file.asRequestBody(fileDetails?.type?.toMediaTypeOrNull())
            requestBody ?: return@flow
            // Here the form field is named by fileName, and the part's file name is
            // fileDetails.name or an empty string when fileDetails is null.
            val filePart =
                MultipartBody.Part.createFormData(fileName, fileDetails?.name ?: "", requestBody)

                // Unlike JobPreferenceRepository, this upload never reads the form-filled flag and
                // never takes the save path.
                val result = jobApiClientCreator.liveDataJobApi.replaceJobSeekerFile(
                    userId,
                    filePart
                )

            emit(result)
        }.retry(3) { e ->
            DebugLogger.log("JobSeekerEditPreferenceActivity upload image error is ${e.message}")
            // Same rule as the other upload: socket timeouts get up to three retries with 100 ms
            // pauses, then the last exception reaches the collector.
            val shouldRetry = e is SocketTimeoutException
            if (shouldRetry) delay(100)
            shouldRetry
        }.flowOn(Dispatchers.IO)
    }
}
