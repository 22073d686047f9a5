/*
 * Supplies job category data to callers, either as LiveData of Resource or through a suspending
 * call. Before touching the network, getCategory2 handles two cases: id 0 yields a category built
 * from local resources, and no connectivity yields a noInternet resource. Otherwise it builds an
 * anonymous NetworkBoundResource, as getClassifiedService2 also does. That resource's createCall
 * picks a service from clientCreator, and its onFetchFailed logs and then defers to the base
 * class. getNavigationConfig instead wraps the injected API call in safeApiCall.
 */
package app.jobs

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.DebugLogger
import app.media.NetworkUtils
import app.navigation.CategoryProvider
import app.navigation.Logger
import helpers.safeApiCall
import app.network2.ServiceRegistry
import get.lokal.localjobs.R
import lokal.feature.jobs.api.JobApiInterface
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.bns.ClassifiedService
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.jobs.JobsNavbarConfig
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class CategoryRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    val clientCreator: ServiceRegistry,
    private val apiInterface: JobApiInterface) {

    fun getCategory2(categoryId: Int): MutableLiveData<Resource<Category?>> {

        // Id 0 never reaches the API. For example, getCategory2(0) returns LiveData already
        // holding a success value: a category built from R.integer.video_id and its strings,
        // passed through CategoryProvider.attachCategoryShare.
        if (categoryId == 0) {
            val category = Category(
                context.resources.getInteger (R.integer.video_id),
                context.resources.getString(R.string.video_id),
                context.resources.getString(R.string.video_id_eng)
                )
            return MutableLiveData<Resource<Category?>>(Resource.success(CategoryProvider.attachCategoryShare(context, category)))
        } else if (! NetworkUtils.isNetworkConnected(context)) {
            // This check runs only for non-zero ids, so the video category is still returned while
            // offline.
            return MutableLiveData<Resource<Category?>>(Resource.noInternet())
        }

        return object: NetworkBoundResource<Category?>(AppExecutors) {
            override fun createCall(): LiveData<ApiResponse<Category?>> {
                Logger.logDebug("NetworkBoundResource", ": createCall" )
                return clientCreator.getFlowApiServiceLiveData().getCategory(categoryId.toString())
            }

            override fun onFetchFailed() {
                DebugLogger.logd("NetworkBoundResource onFetchFailed" )
                super.onFetchFailed()
            }
        }.asLiveData()


    }

    fun getClassifiedService2(categoryId: Int): MutableLiveData<Resource<ClassifiedService?>> {

        // Unlike getCategory2, no id or connectivity check runs first, so every call goes to the
        // ads service.
        return object: NetworkBoundResource<ClassifiedService?>(AppExecutors) {

            override fun createCall(): LiveData<ApiResponse<ClassifiedService?>> {
                Logger.logDebug("NetworkBoundResource", ": createCall" )
                return clientCreator.getAdsFlowApiService().getClassifiedService(categoryId.toString())
            }

            override fun onFetchFailed() {
                DebugLogger.logd("NetworkBoundResource onFetchFailed" )
                super.onFetchFailed()
            }

        }.asLiveData()
    }

    /**
     * Returns a single Resource directly rather than LiveData, so callers must run it from a
     * coroutine.
     */
    suspend fun getNavigationConfig(): Resource<JobsNavbarConfig> =
        safeApiCall(apiInterface.getNavigationConfig())

    companion object
}
