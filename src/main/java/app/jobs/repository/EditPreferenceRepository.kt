/*
 * Fetches a job seeker's edit-preference data as LiveData of Resource. When the device is offline
 * it returns an already-filled noInternet value. Otherwise it hands the request to an anonymous
 * NetworkBoundResource, whose createCall queries the live-data job API with the seeker id and this
 * device's id.
 */
package app.jobs.repository

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.jobs3.ApiHolder

import logging.DebugLogger

import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerEditPreferenceModel

import app.media.DeviceInfoUtils
import app.media.NetworkUtils
import javax.inject.Inject

class EditPreferenceRepository @Inject constructor(
    private val application: Application,
    private val jobApiClientCreator: ApiHolder
) {
    fun getEditPreferences(jobSeekerId: Int): MutableLiveData<Resource<JobSeekerEditPreferenceModel>> {
        // The check runs before any resource is built, so no request is made offline.
        if (NetworkUtils.isNetworkConnected(application).not()) return MutableLiveData(Resource.noInternet())
        return object : NetworkBoundResource<JobSeekerEditPreferenceModel>(AppExecutors) {
            override fun createCall(): LiveData<ApiResponse<JobSeekerEditPreferenceModel>> {
                val deviceId = DeviceInfoUtils.getDeviceId(application)
                // The device id is force-unwrapped, so a null from getDeviceId throws inside
                // createCall.
                return jobApiClientCreator.liveDataJobApi.getEditJobPreferences(jobSeekerId, deviceId!!)
            }

            // Only adds a log line; the failure handling itself stays with the base class.
            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }
}
