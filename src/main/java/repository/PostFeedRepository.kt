/*
 * Builds lifecycle-observable loaders for a post feed: one post, a post bundled with
 * recommendations, and paged swipe recommendations combined with ads and banners. Every public
 * method first checks its input and returns an immediate empty result, then checks connectivity
 * and returns a no-network result, and only then creates a network-bound resource. Swipe
 * recommendations go through the nested RecommendationResource, which supplies three observables
 * for posts, ads and banners. The other two methods use anonymous NetworkBoundResource subclasses
 * whose createCall issues the request through appExecutors' pipeline.
 */
package repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import get.lokal.localnews.aaa_new.datamodels.UnifiedPostData
import io.reactivex.Observable
import logging.DebugLogger
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.LazyFactory
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBanner
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.api.datamodels.posts.PostData
import lokal.libraries.common.utils.PrefUtils
import app.media.DeviceInfoUtils
import app.media.NetworkUtils
import app.network2.ServiceRegistry
import postdetail.PostRecommendationRequest
import recommendation.SwipePostRecommendationsRequest
import retrofit2.Response

class PostFeedRepository(
    private val application: Context,
    private val retrofitClientCreator: ServiceRegistry,
    private val appExecutors: AppExecutors
) {

    /**
     * Holds one page's request, page number and resolved location ids. A new instance is built for
     * every fetchSwipePostRecommendations call, so its values never change during a load.
     */
    private class RecommendationResource(
        compositeDisposable: CompositeDisposable,
        private val repository: PostFeedRepository,
        private val swipePostRecommendationsRequest: SwipePostRecommendationsRequest,
        private val pageNum: Int,
        private val locationId: String,
        private val constituencyId: String,
        emptyAdDataFactory: EmptyAdDataFactory
    ) : LazyFactory<PostData, AdData, List<ServiceNudgeBanner>>(compositeDisposable, emptyAdDataFactory) {

        override fun fetchRecommendedPosts(): Observable<Response<PostData>> {
            // Uses the client without interceptors. Page and location come from the constructor,
            // while every other parameter is read from the request object.
            return repository.retrofitClientCreator.flowApiServiceWithoutInterceptors
                .getRecommendedResultsV1(
                    swipePostRecommendationsRequest.postId,
                    swipePostRecommendationsRequest.postType,
                    pageNum,
                    swipePostRecommendationsRequest.pageSize,
                    swipePostRecommendationsRequest.categoryId,
                    swipePostRecommendationsRequest.languageId,
                    locationId,
                    swipePostRecommendationsRequest.tagId,
                    swipePostRecommendationsRequest.contentType,
                    swipePostRecommendationsRequest.source,
                    swipePostRecommendationsRequest.sessionId
                )
        }

        /**
         * Ads are scoped by the request's category plus the district and constituency ids that
         * were resolved before construction.
         */
        override fun fetchAds(): Observable<AdData> {
            return repository.retrofitClientCreator.adsFlowApiServiceRx.getAdsListV1(
                2,
                swipePostRecommendationsRequest.categoryId,
                locationId,
                constituencyId
            )
        }

        // Emits a single empty banner list
        override fun fetchEmptyBanners(): Observable<Response<List<ServiceNudgeBanner>>> {
            // Wraps the empty list in Response.success so it has the same shape as the network
            // streams, then completes after that single item.
            return Observable.create<Response<List<ServiceNudgeBanner>>>() { emitter ->
                emitter.onNext(Response.success(
                    emptyList<ServiceNudgeBanner>()))
                emitter.onComplete()
            }
        }


        /**
         * Logs the failure and then delegates, so the base class's failure handling still runs.
         */
        override fun onFetchFailed() {
            DebugLogger.log("NetworkBoundResource onFetchFailed")
            super.onFetchFailed()
        }
    }

    /**
     * A stateless singleton shared by all resources. Each invoke builds a new AdData around a
     * fresh empty list, so callers never share a mutable list through it.
     */
    private object EmptyAdDataFactory : () -> AdData {
        override fun invoke(): AdData {
            return AdData(arrayListOf())
        }
    }

    fun fetchSwipePostRecommendations(
        swipePostRecommendationsRequest: SwipePostRecommendationsRequest,
        pageNum: Int,
        compositeDisposable: CompositeDisposable
    ): MutableLiveData<Resource<Triple<PostData, AdData, List<ServiceNudgeBanner>>>> {
        // Only pages 1 and up reach the network. For example, pageNum 0 returns an empty resource
        // without any call.
        if (pageNum <= 0) {
            return MutableLiveData(Resource.empty())
        }
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noNetwork())
        }
        val locationId = DeviceInfoUtils.getSelectedDistrictId(application)
        // When no constituency is stored, the ads call receives the string "-1".
        val constituencyId =
            PrefUtils.getIntOrDefault(application, "selected_constituency_id", -1).toString()
        // Passes the caller's compositeDisposable through to the resource, so the caller's
        // disposable holds the subscriptions.
        return RecommendationResource(
            compositeDisposable, this, swipePostRecommendationsRequest, pageNum, locationId, constituencyId, EmptyAdDataFactory
        ).asLiveData()
    }

    /**
     * Here the guard checks postId, not a page number. Any id of 0 or less returns empty at once.
     */
    fun fetchPost(postId: Int): MutableLiveData<Resource<Post>> {
        if (postId <= 0) {
            return MutableLiveData(Resource.empty())
        }
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noNetwork())
        }
        val locationId = DeviceInfoUtils.getSelectedDistrictId(application)
        // Unlike the swipe path, the constituency here comes from DeviceInfoUtils rather than from
        // the stored preference.
        val constituencyId = DeviceInfoUtils.getConstituencyId(application).toString()

        return object : NetworkBoundResource<Post>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Post>> {
                return retrofitClientCreator.flowApiServiceLiveData.getPost(
                    postId, locationId, constituencyId
                )
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

    fun fetchPostWithRecommendation(swipePostRecommendationsRequest: PostRecommendationRequest, pageNum: Int): MutableLiveData<Resource<UnifiedPostData>> {


        if (pageNum <= 0) {
            return MutableLiveData(Resource.empty())
        }
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noNetwork())
        }

        // The district is taken from the request itself, not from device settings, and this
        // request goes through the ads client.
        return object : NetworkBoundResource<UnifiedPostData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<UnifiedPostData>> {
                return retrofitClientCreator.adsFlowApiService.getPostWithRecommendation(
                    swipePostRecommendationsRequest.postId,
                    swipePostRecommendationsRequest.categoryId,
                    swipePostRecommendationsRequest.districtId,
                    pageNum,
                    swipePostRecommendationsRequest.languageId,
                    swipePostRecommendationsRequest.source
                )
            }

            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()
    }

}
