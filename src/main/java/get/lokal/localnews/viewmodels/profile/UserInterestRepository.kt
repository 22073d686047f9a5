/*
 * Wraps three calls on the flow API service, each as an anonymous NetworkBoundResource that runs
 * on the shared AppExecutors instance and is exposed as LiveData of Resource. Each createCall
 * fetches the LiveData API service from ServiceRegistry at the moment it runs. Every fetch failure
 * is logged through DebugLogger before the base onFetchFailed handling runs. Nothing is cached or
 * shared between calls, and each method returns a fresh LiveData, so callers invoke the method
 * again to refetch.
 */
package get.lokal.localnews.viewmodels.profile

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.interests.InterestUpdate
import logging.DebugLogger
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.user.UserInterestOption
import app.network2.ServiceRegistry
import okhttp3.ResponseBody
import app.net.RequestBodyFactory
import javax.inject.Inject

class UserInterestRepository @Inject constructor(private val retrofitClientCreator: ServiceRegistry) {

    /**
     * The anonymous resource captures userId, so its request uses the id passed to this call
     * whenever createCall runs.
     */
    fun getSelectedUserInterestList(userId: Int): LiveData<Resource<List<UserInterestOption?>>> {
        return object : NetworkBoundResource<List<UserInterestOption?>>(AppExecutors.instance) {
            override fun createCall(): LiveData<ApiResponse<List<UserInterestOption?>>> {
                return retrofitClientCreator.getFlowApiServiceLiveData().getSelectedUserInterestList(userId)
            }

            /**
             * Logging comes first, and the super call keeps the base failure handling that
             * produces the error Resource.
             */
            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    fun getUserInterestList(): LiveData<Resource<InterestUpdate?>> {
        return object : NetworkBoundResource<InterestUpdate?>(AppExecutors.instance) {

            override fun createCall(): LiveData<ApiResponse<InterestUpdate?>> {
                return retrofitClientCreator.getFlowApiServiceLiveData().getUserInterestList()
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    /**
     * The result is cast to MutableLiveData for callers, and that cast throws ClassCastException
     * if asLiveData returns a different LiveData type; the nullable return type is never null
     * here.
     */
    fun updateUserInterest(
        userId: Int,
        interestIdList: List<Int>,
        extraText: String?
    ): MutableLiveData<Resource<ResponseBody?>?>? {
        return object : NetworkBoundResource<ResponseBody?>(AppExecutors.instance) {
            override fun createCall(): LiveData<ApiResponse<ResponseBody?>> {
                // TextUtils.isEmpty treats null and "" alike, so both send a null text part. A
                // value of " " has length 1, so it is still wrapped and sent.
                return retrofitClientCreator.getFlowApiServiceLiveData().updateUserInterest(
                    userId, interestIdList,
                    if (!TextUtils.isEmpty(extraText)) RequestBodyFactory.createTextBody(extraText) else null)
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData() as MutableLiveData<Resource<ResponseBody?>?>
    }

    companion object {

        const val TAG = "UserInterestRepository"
    }
}
