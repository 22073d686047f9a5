/*
 * Exposes the server's downtime status as observable LiveData by wrapping a single API call in a
 * NetworkBoundResource that runs on the injected AppExecutors. Each call to getDowntimeStatus
 * builds a fresh resource object, so callers do not share one LiveData instance.
 */
package app.data.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.CommonApiClientCreator
import app.media.DebugLog
import app.data.model.ServerDowntimeData as DowntimeStatus
import logging.DebugLogger
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import javax.inject.Inject

class DowntimeRepo @Inject constructor(
    private val appExecutors: AppExecutors,
    private val commonApiClientCreator: CommonApiClientCreator
) {

    companion object

    fun getDowntimeStatus(): MutableLiveData<Resource<DowntimeStatus>> {
        // The anonymous subclass overrides only createCall and onFetchFailed. Everything else,
        // including the loading, success and error states, is left to the NetworkBoundResource
        // base.
        return object : NetworkBoundResource<DowntimeStatus>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<DowntimeStatus>> {
                DebugLog.log("NetworkBoundResource",": createCall");
                return commonApiClientCreator.commonApiService.fetchDowntimeStatus()
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                // Super is called after logging so the base class's own failure handling still
                // runs.
                super.onFetchFailed()
            }

        }.asLiveData()
    }
}
