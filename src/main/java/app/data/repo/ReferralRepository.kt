/*
 * Builds a LiveData stream of referral banner details on the shared executors, using the
 * NetworkBoundResource pattern, and logs when the fetch fails.
 */
package app.data.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.DebugLogger
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import app.data.CommonApiClientCreator
import javax.inject.Inject

/**
 * Fetches referral banner details.
 */
class ReferralRepository @Inject constructor(private val commonApiClientCreator: CommonApiClientCreator) {

    /**
     * Each call builds a new resource and so starts a new request. The bannerId is passed as the
     * banner type.
     */
    fun getReferralBannerLiveData(bannerId: Int): MutableLiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any>(AppExecutors) {
            override fun createCall(): LiveData<ApiResponse<Any>> {
                return commonApiClientCreator.commonApiService.getReferralBannerDetails(
                    bannerType = bannerId
                )
            }

            /**
             * Logs first, then delegates, so the base class's failure handling still runs.
             */
            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    companion object {
    }
}
