/*
 * Loads the swipe feed's posts and ads and sends single-post, recommendation, report, like and
 * share requests to Retrofit services. getAdsAndPost and getPosts wrap the suspend fetchers in
 * liveData builders that emit loading first and then exactly one final state. fetchPosts, fetchAds
 * and getPost check connectivity, call a service and turn the call into a Resource through
 * awaitResource. getSwipePostRecommendations goes through NetworkBoundResource instead, and the
 * like, share and report calls skip any connectivity check. The class keeps no mutable state
 * beyond its injected dependencies.
 */
package repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import helpers.safeApiCall as awaitResource
import app.network2.ServiceRegistry
import connectivity.NetworkHelper as NetworkManager
import app.media.DeviceInfoUtils
import app.media.NetworkUtils
import requests.PostsRequest as PostsPayload
import get.lokal.localjobs.R
import get.lokal.localnews.aaa_new.datamodels.AdsData
import get.lokal.localnews.aaa_new.datamodels.UnifiedPostData
import get.lokal.localnews.retrofit.LokalAdsFlowApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import logging.DebugLogger
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.posts.Like
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.api.datamodels.posts.PostData
import lokal.libraries.common.utils.PrefUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import ui.report.ReportBottomSheetFragment.FeedbackFlow
import response.FeedResponse as SwipeFeedData
import swipefeed.AdsRequest as AdPayload
import swipefeed.RecommendationRequest as SwipePostRecommendationsRequest

/**
 * Two connectivity checks are used: networkManager inside the liveData builders, and NetworkUtils
 * with the application context inside the suspend fetchers, so a fetch can still return noInternet
 * after the builder's own check has passed.
 */
class SwipeFeedRepository @Inject constructor(
    @ApplicationContext private val context : Context,
    private val retrofitClientCreator: ServiceRegistry,
    private val adsFlowApiService: LokalAdsFlowApiService,
    private val networkManager : NetworkManager,
    private val appExecutors : AppExecutors
) {




    /**
     * The builder runs on viewModelScope's context with the Main dispatcher and ends with loading
     * followed by one of noInternet, a NO_CONTENT error, an error carrying the posts status name
     * and code, or success.
     */
    fun getAdsAndPost(viewModelScope : CoroutineScope,
                      postsPayload: PostsPayload, adPayload: AdPayload) : LiveData<Resource<SwipeFeedData>> = liveData( viewModelScope.coroutineContext + Dispatchers.Main) {

        // Start of the Emit Block
        emit(Resource.loading<SwipeFeedData>(null))
        // The block ends after the no-network emit, so observers see loading followed by
        // noNetwork and no requests are made.
        if(!networkManager.isNetworkAvailable()) {
            emit(Resource.noInternet<SwipeFeedData>())
            return@liveData
        }

        // Making api call to get posts and ads asynchronously
        val deferredPosts : Deferred<Resource<PostData>> = viewModelScope.async { fetchPosts(postsPayload) }
        val deferredAds : Deferred<Resource<AdsData>> = viewModelScope.async { fetchAds(adPayload) }
        val postsResource : Resource<PostData> = deferredPosts.await()

        // Ads are awaited even when posts failed, and an ads failure never turns the result into
        // an error.
        val adsResource : Resource<AdsData> = deferredAds.await()

        val swipePostFeedResource : SwipeFeedData = SwipeFeedData()

        // Checking if posts are returned from api call
        if (postsResource.status === ApiCallStatus.SUCCESS) {
            // A successful response with null or empty results, for example results = [], is
            // reported as the NO_CONTENT error instead of an empty success.
            if (postsResource.data?.results.isNullOrEmpty()) {
                emit(Resource.error<SwipeFeedData>("NO_CONTENT", null))
                return@liveData
            }
        }
        // End of checking if posts are returned from api call

        if (postsResource.status === ApiCallStatus.ERROR || postsResource.status === ApiCallStatus.FAILURE) {
            // The message is the enum name, so a failed call yields "ERROR" or "FAILURE" together
            // with the HTTP status code from the Resource.
            val errorString : String = postsResource.status.name
            emit(Resource.error<SwipeFeedData>(errorString, null, postsResource.statusCode))
        } else {
            // Every status other than ERROR or FAILURE reaches this branch, so a noInternet from
            // fetchPosts is emitted as success with null posts.
            swipePostFeedResource.posts  = postsResource.data?.results


            // Ads are attached whatever the ads status was; they are null when that request
            // returned no data.
            swipePostFeedResource.ads  = adsResource.data?.results
            emit(Resource.success<SwipeFeedData>(swipePostFeedResource))

        }

    }

    suspend fun fetchAds(adPayload: AdPayload) : Resource<AdsData> {

        if (!NetworkUtils.isNetworkAvailable(context)) return Resource.noInternet<AdsData>()


        // Placement and category come from the payload, while location and constituency are read
        // from the device, the constituency id being sent as a string.
        val basketDetails = adsFlowApiService.getAdsList(
            adPayload.placementType,
            adPayload.categoryId,
            DeviceInfoUtils.getLocationId(context),
            DeviceInfoUtils.getConstituencyId(context).toString())

        // Converts the Api Call to Resource<AdsData>
        return awaitResource(basketDetails)

    }

    suspend fun fetchPosts(postsPayload: PostsPayload) : Resource<PostData> {
        DebugLogger.log("fetch posts ")
        // Any page outside 1 to Integer.MAX_VALUE - 1 is rejected before a request is made, so
        // page 0 yields an error Resource.
        if (!NetworkUtils.isNetworkAvailable(context)) return Resource.noInternet<PostData>()


        // Validate page number
        if (postsPayload.page < 1 || postsPayload.page >= Integer.MAX_VALUE) {
            return Resource.error<PostData>("Page number should be greater than 1", null)
        }

        // Input Parameters for API Call
        //Pagination parameters

        val trending_card_seen = PrefUtils.Companion.getInt(context, "trending_card_seen_count", 0);
        // The count of trending cards seen, read from preferences and defaulting to 0, is sent as
        // the last parameter along with the device location id.
        val postsPage  = retrofitClientCreator.getApiService().getRecommendedResultsV2(
            postsPayload.postId,
            postsPayload.postType,
            postsPayload.page,
            postsPayload.recommendationType,
            postsPayload.categoryId,
            postsPayload.config,
            DeviceInfoUtils.getLocationId(context),
            postsPayload.source,
            postsPayload.feedType,
            postsPayload.tagId,
            postsPayload.sessionId,
            trending_card_seen
        )

        // Converts the Api Call to Resource<PostData>
        return awaitResource(postsPage)

    }


    /**
     * Works like getAdsAndPost without ads, calling fetchPosts directly inside the builder, so the
     * same loading, noInternet, NO_CONTENT, error and success states apply.
     */
    fun getPosts(viewModelScope : CoroutineScope,postsPayload: PostsPayload) : LiveData<Resource<SwipeFeedData>> = liveData( viewModelScope.coroutineContext + Dispatchers.Main) {

        // Start of the Emit Block
        emit(Resource.loading<SwipeFeedData>(null))
        val swipePostFeedResource : SwipeFeedData = SwipeFeedData()
        // As in getAdsAndPost, the fetch is skipped once noNetwork is emitted.
        if(!networkManager.isNetworkAvailable()) {
            emit(Resource.noInternet<SwipeFeedData>())
            return@liveData
        }

        // Making api call to get posts
        val deferredPosts : Resource<PostData> = fetchPosts(postsPayload)

        // Checking if posts are returned from api call
        if (deferredPosts.status === ApiCallStatus.SUCCESS) {
            if (deferredPosts.data?.results.isNullOrEmpty()) {
                emit(Resource.error<SwipeFeedData>("NO_CONTENT", null))
                return@liveData
            }
        }
        // End of checking if posts are returned from api call

        if (deferredPosts.status === ApiCallStatus.ERROR || deferredPosts.status === ApiCallStatus.FAILURE) {
            val errorString : String = deferredPosts.status.name
            emit(Resource.error<SwipeFeedData>(errorString, null, deferredPosts.statusCode))
        } else {
            swipePostFeedResource.posts  = deferredPosts.data?.results
            emit(Resource.success<SwipeFeedData>(swipePostFeedResource))

        }

    }

    /**
     * Returns empty for a non-positive id unless it equals the trending card id resource, then
     * checks connectivity before any request is made.
     */
    suspend fun getPost(postId :Int): Resource<Post> {

        // Non-positive ids are only valid for the trending card
        if (postId <= 0 && postId != context.getResources().getInteger(R.integer.trending_card_id)) return Resource.empty<Post>()
        if (!NetworkUtils.isNetworkAvailable(context)) return Resource.noInternet<Post>()

        val stateCode =  DeviceInfoUtils.getLocationId(context)

        val apiservice = retrofitClientCreator.getApiService()




        // The location id goes in as a number and the state id as a string.
        val response = apiservice.getPostV2(postId, stateCode, DeviceInfoUtils.getStateId(context).toString())



        return awaitResource(response)
    }



    /**
     * For a non-positive id or no network the returned MutableLiveData already holds empty or
     * noInternet; otherwise the LiveData comes from NetworkBoundResource, which runs on
     * appExecutors.
     */
    fun getSwipePostRecommendations (
        swipePostRecommendationsRequest : SwipePostRecommendationsRequest ,
        postId: Int
    ) : MutableLiveData< Resource<UnifiedPostData> > {


        if (postId <= 0) return MutableLiveData(Resource.empty<UnifiedPostData>())
        if (!NetworkUtils.isNetworkAvailable(context)) return MutableLiveData(Resource.noInternet<UnifiedPostData>())
        return object : NetworkBoundResource<UnifiedPostData>(appExecutors) {
            override fun createCall() : LiveData< ApiResponse<UnifiedPostData>> {
                // The postId argument and the request's own postId are both sent, and the service
                // result is cast unchecked to the ApiResponse LiveData type.
                return  retrofitClientCreator.getAdsFlowApiService().getPostWithRecommendation(DeviceInfoUtils.getLocationId(context),
                    swipePostRecommendationsRequest.categoryId.toString(),
                    swipePostRecommendationsRequest.postType,
                    postId,
                    swipePostRecommendationsRequest.userId,
                    swipePostRecommendationsRequest.postId) as LiveData<ApiResponse<UnifiedPostData>>
            }

            // Only logs before handing the failure to the base class's handling.
            override fun onFetchFailed() {
                DebugLogger.log("NetworkBoundResource onFetchFailed")
                super.onFetchFailed()
            }
        }.asLiveData()

    }



    suspend fun reportPost(postId: Int, type: FeedbackFlow): Resource<ResponseBody> {
        // The request sends the REPORT_FLOW ordinal with the fixed values 1 and 0, and it is made
        // without a connectivity check.
        val postsPage  = retrofitClientCreator.getApiService().postFeedbackResponse(postId,FeedbackFlow.REPORT_FLOW.ordinal,1,0)

        // Converts the Api Call to Resource<ResponseBody>
        return awaitResource(postsPage)
    }

    suspend fun updateLike(postId: Int, likeType:Int): Resource<Like> {
        // The service takes likeType first and postId second, the reverse of this method's
        // parameter order.
        return awaitResource(retrofitClientCreator.getApiService().updateLikes(likeType, postId))
    }

    suspend fun updateShares2(post_id: Int, share_type: String): Resource<ResponseBody> {
        // The share type travels as a plain-text request body rather than as a query parameter.
        val requestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), share_type)
        return awaitResource(retrofitClientCreator.getApiService().updateShares(post_id, requestBody))
    }


}
