/*
 * Fetches the content tag list as observable LiveData of Resource. The API call is wrapped in an
 * anonymous NetworkBoundResource that runs on the supplied executors. forceRefresh is passed
 * unchanged to the API request.
 */
package app.network3

import androidx.lifecycle.LiveData
import app.network2.ServiceRegistry
import logging.DebugLogger
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource

class ContentTagsRepository(

    /** Supplies the API service used to fetch the content tags. */
    private val retrofitClientCreator: ServiceRegistry,

    /** Executors handed to the NetworkBoundResource. */
    private val appExecutors: AppExecutors
) {
    fun getContentTags(forceRefresh: Boolean): LiveData<Resource<List<Any>>> {

        return object : NetworkBoundResource<List<Any>>(appExecutors) {

            /**
             * The service's LiveData response becomes the network source that the base class
             * observes.
             */
            override fun createCall(): LiveData<ApiResponse<List<Any>>> {
                return retrofitClientCreator.getFlowApiServiceLiveData()
                    .getContentTagsList(forceRefresh)
            }

            /**
             * Logs the failure, then keeps the base class's failure handling by calling super.
             */
            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    companion object
}
