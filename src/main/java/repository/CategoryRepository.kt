/*
 * Fetches and updates the user's chosen content categories through the flow API, returning each
 * result as an observable Resource. Both calls first check connectivity and return an immediate
 * no-network resource without touching the API. Otherwise they read the stored lokal_id, selected
 * district and constituency from preferences and device info. They capture these values in an
 * anonymous NetworkBoundResource whose createCall makes the request, and return its asLiveData()
 * stream. Fetch failures are logged before the base handling runs.
 */
package repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.DebugLogger
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.utils.PrefUtils
import app.network2.ServiceRegistry
import app.media.DeviceInfoUtils
import app.media.NetworkUtils

class CategoryRepository (
    private val application: Context,
    private val retrofitClientCreator: ServiceRegistry,
    private val appExecutors: AppExecutors
) {


    fun loadCategories(
    ):MutableLiveData<Resource<Any>>
    {
        // No request is built while offline; callers get the no-network state wrapped directly
        // instead of a network-backed stream.
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(
                Resource.noInternet()
            )
        }


        // Read once per call and captured by createCall, so a later change in stored location does
        // not affect this request.
        val lokalId = PrefUtils.getString(application,"lokal_id")
        val userLocationId = DeviceInfoUtils.getLocationId(application)
        val userConstituencyId = DeviceInfoUtils.getConstituencyId(application).toString()

        return object: NetworkBoundResource<Any>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Any>> {
                return retrofitClientCreator.getFlowApiServiceLiveData().getCategoriesList(
                    lokalId,
                    userLocationId,
                    userConstituencyId
                )

            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()

    }

    /**
     * Sends the full list of selected category ids along with the same identifiers that
     * loadCategories uses.
     */
    fun updateCategories(
        selectedCategoriesID: List<Int>
    ):MutableLiveData<Resource<Any>>
    {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(
                Resource.noInternet()
            )
        }


        val lokalId = PrefUtils.getString(application,"lokal_id")
        val userLocationId = DeviceInfoUtils.getLocationId(application)
        val userConstituencyId = DeviceInfoUtils.getConstituencyId(application).toString()
        return object: NetworkBoundResource<Any>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Any>> {
                return retrofitClientCreator.getFlowApiServiceLiveData().updateCategoriesList(
                    lokalId, userLocationId, userConstituencyId,selectedCategoriesID.toMutableList()
                )
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()

    }
}
