/*
 * Holds the state of a swipeable news feed and turns it into network requests and analytics
 * events. Callers configure it through setters such as the feed filter, opened post,
 * recommendation id, lock and connection state, and read it back through getters. Request builders
 * such as pageParams and updateRecommendationRequest read those fields at call time, so the
 * setters must run first. Each data path starts from a MutableLiveData holding a number, which
 * switchMap turns into a repository LiveData, and map then splits each Resource into a status pair
 * and its data. Like and share log an analytics event, update the card through a callback and send
 * the change to the repository in viewModelScope.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.map
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.analytics4.AdsPlacementType
import app.analytics4.ArticleAdType
import app.analytics4.InterstitialEligibility

import analytics.AnalyticsEventsTracker

import app.analytics.bundles.PostBundles as PostBundleFactory

import com.google.firebase.crashlytics.FirebaseCrashlytics

import app.ads.ConnectionStatusView.ConnectionState

import app.navigation.Logger
import connectivity.NetworkHelper as NetworkManager
import app.navigation.ProfileVersionResolver

import app.analytics2.AnalyticsEventBuilder

import get.lokal.localnews.aaa_new.datamodels.UnifiedPostData

import app.feed2.SwipeFeedLoader as FilterPostListHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ads.loading.SubPositionStateWithPosition

import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.api.datamodels.posts.Tag
import lokal.libraries.common.utils.PrefUtils

import repository.NotificationRepository

import app.media.DeviceInfoUtils
import app.media.NetworkUtils

import ui.report.ReportBottomSheetFragment.FeedbackFlow

import repository.SwipeFeedRepository

import requests.PostsRequest

import response.FeedResponse as PostResponse
import app.ads.FeedType

import sorting.SortOrder

import swipefeed.AdsRequest
import swipefeed.FeedFilter
import swipefeed.PostCardState
import swipefeed.RecommendationRequest
import swipefeed.SwipeConfig
import swipefeed.SwipeFeedState

import java.util.UUID
import javax.inject.Inject

class SwipeFeedViewModel @Inject constructor(
    private val networkManager: NetworkManager,
    internal val repository: SwipeFeedRepository,
    private val filterPostListHelper: FilterPostListHelper,
    private val notificationRepository: NotificationRepository,
    private val analyticsEventTracker: AnalyticsEventsTracker,
    application: Application
) : AndroidViewModel(application) {

    private val app: Application = application

    /**
     * -1 means no particular post; pageParams sends this value as the post id of every request, so
     * openPost must run before the first page request for it to matter.
     */
    private var currentPostId: Int = -1
    private var interstitialEligibility: InterstitialEligibility? = null
    private var isInterstitialEligible = false
    private var feedType: FeedType = FeedType.SWIPE
    var retryCount = 0

    /**
     * Read from preferences on first use and then fixed for this ViewModel's lifetime, so later
     * preference changes are not seen; an unset key yields the default given here.
     */
    private val recommendationsConfigValue by lazy {
        PrefUtils.getString(
            app,
            "recommendations_config",
            ""
        )
    }

    private var isPostsLoaded = false
    /**
     * Page size for every posts request, resolved once from the profile version on first access;
     * pageSizeProperty exposes this same value.
     */
    private val pageSize by lazy {
        ProfileVersionResolver.getRecommendationType(
            app
        )
    }
    /**
     * Read once on first use, then passed unchanged to the post loader on every loadPosts call.
     */
    private val readImpressionCount by lazy {
        PrefUtils.getInt(
            app,
            "read_post_impression_count"
        )
    }

    /**
     * Its startPage seeds both resetFeed and the page field of the recommendation request.
     */
    private val pageRange = PageRange()
    private var pageNumber = 1
    private var feedState: SwipeFeedState = SwipeFeedState()
    private var scrollProgress: Float? = 0f
    private var connectionState: ConnectionState = ConnectionState.NO_CONNECTION

    /**
     * Resolved once from preferences, so later preference changes or setSwipeEnabled calls do not
     * change the label sent with post events.
     */
    private val autoSwipeLabel by lazy {
        if (PrefUtils.getBoolean(app, "is_magazine_auto_swipe_enabled")) "yes" else "no"
    }

    // Identifier sent with every posts request
    private val sessionId by lazy {
        // Created on first use and reused afterwards, so all requests from one ViewModel share one
        // session id.
        UUID.randomUUID().toString()
    }

    private var currentIndex: Int = 0
    /**
     * The card the user last acted on; written by updatePostCardState and setThankYouCard, read by
     * the thank-you tracking and the feedback getters.
     */
    private var thankYouCard: PostCardState? = null

    // region Request Objects (Set via public setters)
    private var feedFilter: FeedFilter? = null
    private var recommendationRequest: RecommendationRequest? = null
    private var isLocked: Boolean = false
    private var isLoading: Boolean = false
    private var isAutoSwipeEnabled: Boolean = false

    /**
     * Sent as the first field of the recommendation request; both openPost and setRecommendationId
     * write it.
     */
    private var recommendationId: Int? = null

    // region Getters (Controlled access)
    val pageSizeProperty: Int get() = pageSize
    val currentPage: Int get() = currentIndex
    val pageRangeValue: PageRange get() = pageRange
    val tag: Tag? get() = feedFilter?.tag
    /**
     * Reflects the last loadPosts result unless setSwipeEnabled has been called since.
     */
    val isSwipeEnabled: Boolean get() = isAutoSwipeEnabled
    val isInitialized: Boolean get() = isPostsLoaded

    // region Configuration Getters
    private fun getPageParamsList() = listOf(2, 1, 5, 35, 36, 38)

    // region Tracking
    fun trackReadMore(position: Int, targetPost: Post?) {
        targetPost ?: return
        // Any Exception from building or logging the bundle is printed and not rethrown.
        try {
            val extra = PostBundleFactory.getPostBundle(
                targetPost,
                position.toString(),
                null
            )
            analyticsEventTracker.logEvent("tap_read_more", extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackBackPressed(
        position: Int,
        targetPost: Post?,
        isBackPressed: Boolean
    ) {
        targetPost ?: return
        // The bundle is the post bundle plus is_back_pressed as "yes" or "no", logged against the
        // expanded article screen.
        try {
            val extra: Bundle =
                AnalyticsEventBuilder().putAll(
                    PostBundleFactory.getPostBundle(
                        targetPost,
                        position.toString(),
                        null
                    )
                ).putString(
                    "is_back_pressed",
                    if (isBackPressed) "yes" else "no"
                ).build()
            analyticsEventTracker.logEventWithScreen(
                "tap_back",
                "expanded_article_screen",
                extra
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackViewedScreenError(
        type: String,
        status: String,
        message: String?
    ) {
        // Logs viewed_screen_error with type, status and message; message may be null.
        val bundle = AnalyticsEventBuilder()
            .setType(type)
            .setStatus(status)
            .setMessage(message)
            .build()
        analyticsEventTracker.logEvent("viewed_screen_error", bundle)
    }

    fun trackErrorView(
        type: String,
        status: String,
        message: String?
    ) {
        // Same event name and bundle shape as trackViewedScreenError.
        val bundle = AnalyticsEventBuilder()
            .setType(type)
            .setStatus(status)
            .setMessage(message)
            .build()
        analyticsEventTracker.logEvent("viewed_screen_error", bundle)
    }

    fun trackThankYouCardViewed() {
        // Uses the last stored card; with no card, both the post and the post id string passed are
        // null.
        val targetPost = thankYouCard?.post
        val extra = PostBundleFactory.buildThankYouBundle(
            targetPost,
            thankYouCard?.let { it.postId.toString() },
            null,
            "report_type"
        )
        analyticsEventTracker.logEvent("viewed_thankyou_card", extra)
    }

    fun onClickLikeOrDislike(
        position: Int,
        targetPost: Post?,
        isLike: Boolean,
        update: (Int, Any) -> Unit
    ) {
        val extra = AnalyticsEventBuilder()
            .putAll(
                PostBundleFactory.getPostBundle(
                    targetPost,
                    position.toString(),
                    null
                )
            )
            .build()
        val likeReceivedTypeStatus: Int
        // The card is updated before any network call: toggleLike's result, when non-null, is
        // pushed to position through update.
        targetPost?.let { Logger.toggleLike(it) }?.let {
            update(position, it)
        }
        // The event is logged even offline or when targetPost is null; 1 marks a like and -1 a
        // dislike for the server call.
        if (isLike) {
            analyticsEventTracker.logEventBundle("tap_like", extra)
            likeReceivedTypeStatus = 1
        } else {
            analyticsEventTracker.logEventBundle("tap_dislike", extra)
            likeReceivedTypeStatus = -1
        }
        // Offline, the local toggle and the event stand, but the server is never told.
        if (!NetworkUtils.isNetworkAvailable(getApplication<Application>())) return
        targetPost?.let {
            val postId = it.id
            val typeStatus = likeReceivedTypeStatus
            // Runs on the IO dispatcher and is cancelled with viewModelScope when the ViewModel is
            // cleared.
            viewModelScope.launch(Dispatchers.IO) {
                repository.updateLike(postId, typeStatus)
            }
        }
    }

    fun trackPostEvent(
        post: Post,
        position: Int,
        timestamp: Long,
        eventName: String
    ) {
        try {
            // The bundle carries the filter's category, post type, position, id and
            // autoSwipeLabel, plus the timestamp as a string.
            val bundle = AnalyticsEventBuilder()
                .putAll(
                    PostBundleFactory.buildPostInfo(
                        post,
                        feedFilter?.category,
                        post.type,
                        position,
                        post.id,
                        autoSwipeLabel
                    )
                )
                .putTimestamp(timestamp.toString())
                .build()
            analyticsEventTracker.logEventByName(eventName, bundle)
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun setThankYouCard(card: PostCardState?) {
        thankYouCard = card
    }

    /** The news tab opens on this post (null: none in particular); the next feed request asks for it. */
    fun openPost(postId: Int?) {
        // Passing null stores -1 as the post id but null as the recommendation id.
        currentPostId = postId ?: -1
        recommendationId = postId
    }

    /**
     * Changes only the recommendation id, leaving currentPostId as openPost set it; it takes
     * effect at the next updateRecommendationRequest.
     */
    fun setRecommendationId(id: Int?) {
        recommendationId = id
    }

    fun setLoaded(loaded: Boolean) {
        isPostsLoaded = loaded
    }

    fun setConnectionState(connectionState: ConnectionState) {
        this.connectionState = connectionState
    }

    fun setSwipeEnabled(enabled: Boolean) {
        isAutoSwipeEnabled = enabled
    }

    fun setFeedFilter(filter: FeedFilter?) {
        feedFilter = filter
    }

    fun setLocked(locked: Boolean) {
        isLocked = locked
    }

    fun setInterstitialEligible(eligible: Boolean) {
        isInterstitialEligible = eligible
    }

    /** A new feed session starts from a fresh state. */
    fun resetState() {
        // Only feedState is replaced; the page range, filter, index and stored card are kept.
        feedState = SwipeFeedState()
    }

    /** An empty page is retried only while the device is online. */
    fun shouldRetry(): Boolean = NetworkUtils.isNetworkAvailable(app)

    /** The post the feed was opened from. */
    fun getSourceId(): String? = feedFilter?.post?.id?.toString()

    fun getFeedType(): FeedType = feedType

    /** The card the report sheet was opened for (see updatePostCardState). */
    fun currentFeedbackItem(): PostCardState? = thankYouCard

    fun updateRecommendationRequest() {
        // recommendationId and pageRange.startPage are read now, so later changes need another
        // call before resetFeed. Example: openPost(42) then this call builds a request for id 42
        // starting at page 1.
        val deviceId = DeviceInfoUtils.getDeviceId(app.applicationContext)
        val lokalId = PrefUtils.getString(getApplication<Application>(), "lokal_id", "")
        val newRecommendationRequest = RecommendationRequest(
            recommendationId,
            deviceId.toString(),
            "1",
            listOf(2),
            -1,
            pageRange.startPage,
            lokalId
        )
        recommendationRequest = newRecommendationRequest
    }

    fun setCurrentPage(currentPage: Int) {
        this@SwipeFeedViewModel.currentIndex = currentPage
    }

    fun setLoading(loading: Boolean) {
        this@SwipeFeedViewModel.isLoading = loading
    }

    fun updatePostCardState(targetPost: Post?, position: Int) {
        // A null post is stored with post id -1, so trackThankYouCardViewed would then send "-1".
        thankYouCard = PostCardState(
            if (targetPost != null) targetPost.id else -1,
            targetPost,
            position
        )
    }

    fun onShare(
        position: Int,
        post: Post,
        shareType: String,
        isWhatsAppShare: Boolean,
        update: (Int, Any) -> Unit
    ) {
        // Offline shares are dropped entirely: no event, no count change and no server call.
        if (!NetworkUtils.isNetworkAvailable(getApplication<Application>())) return
        val extra = AnalyticsEventBuilder()
            .putAll(
                PostBundleFactory.getPostBundle(
                    post,
                    position.toString(),
                    null
                )
            )
            .setSource(if (isWhatsAppShare) "whatsapp" else "social")
            .build()
        analyticsEventTracker.logShare("share", extra)
        // The count passed is shares + 1 for WhatsApp and fbShares + 1 otherwise, matching the
        // counter the card replaces for each channel.
        update(
            position,
            SubPositionStateWithPosition(
                isWhatsAppShare,
                if (isWhatsAppShare) post.shares + 1 else post.fbShares + 1
            )
        )
        // Runs on viewModelScope's main dispatcher, unlike the like and feedback calls, which use
        // IO.
        viewModelScope.launch {
            repository.updateShares2(post.id, shareType)
        }
    }

    fun onPostTypeChanged(
        post: Post,
        type: FeedbackFlow,
        update: (Int) -> Unit
    ) {
        // Offline, feedback changes are dropped and update is not reached from here.
        if (!NetworkUtils.isNetworkAvailable(getApplication<Application>())) return
        viewModelScope.launch(Dispatchers.IO) {
            updateUserFeedback(post, this@SwipeFeedViewModel, type, update)
        }
    }

    fun loadPosts(
        posts: List<Post>?,
        callback: (List<Post>) -> Unit
    ) {
        // Built fresh on each call and passed as the pages argument of the loader.
        val pages = getPageParamsList()
        // The swipe flag is stored before the callback runs, so the callback already sees the new
        // isSwipeEnabled; a null filtered list skips the callback.
        filterPostListHelper.loadPosts(
            posts,
            readImpressionCount,
            pages,
            true,
            false,
            feedFilter?.category
        ) { filteredPosts, enableSwipe ->
            setSwipeEnabled(enableSwipe)
            filteredPosts?.let { callback(it) }
        }
    }

    /**
     * Every request sends currentPostId as the post id: the post openPost named, or -1 for none.
     * pageSize comes from the profile version, not from PageRange.pageSize.
     */
    private fun pageParams(pageNum: Int): PostsRequest {
        val deviceId = DeviceInfoUtils.getDeviceId(app.applicationContext)
        // Category and tag ids are null when the filter lacks them; the sort sent is the ordinal
        // of SortOrder.DEFAULT.
        return PostsRequest(
            currentPostId.toString(),
            "1",
            pageNum,
            pageSize,
            feedFilter?.category?.id?.toString(),
            getRecommendationsConfig(),
            deviceId,
            SortOrder.DEFAULT.ordinal,
            2,
            sessionId,
            feedFilter?.tag?.id?.toString()
        )
    }

    private fun getAdsRequest(): AdsRequest {
        // Builds the ads request from the device id, the app version code and the filter's
        // category id.
        val deviceId = DeviceInfoUtils.getDeviceId(app.applicationContext)
        val appVersionCode = DeviceInfoUtils.versionCode(app.applicationContext).toString()
        val categoryId = feedFilter?.category?.id.toString()
        return AdsRequest(2, deviceId!!, categoryId, appVersionCode)
    }

    fun getFeedFilter(): FeedFilter? {
        return feedFilter
    }

    fun getRecommendationRequest(): RecommendationRequest? {
        return recommendationRequest
    }

    fun getPostLiveData(): LiveData<Post?> {
        return postData
    }

    fun getUnifiedPostData(): LiveData<UnifiedPostData?> {
        return unifiedData
    }

    fun getPostsState(): LiveData<Pair<ApiCallStatus, String?>> {
        return unifiedStatus
    }

    fun getPostStateLiveData(): LiveData<Pair<ApiCallStatus, String?>> {
        return postStatus
    }

    fun getSwipeConfig(): SwipeConfig? {
        return null
    }

    fun isVotedFlag(): Boolean {
        return isLocked
    }

    fun resetFeed() {
        // Setting startPage on unifiedRequest makes its switchMap fetch recommendations. If
        // updateRecommendationRequest has not run, the result stays a loading Resource.
        unifiedRequest.value = pageRange.startPage
    }

    fun getInterstitialEligibility(): InterstitialEligibility {
        var eligibility = interstitialEligibility
        // With no stored value, a new eligibility is built from the filter's category, using -1 as
        // the category id when there is none.
        if (eligibility == null) {
            eligibility = InterstitialEligibility(
                app,
                AdsPlacementType.RECOMMENDATION_FEED,
                feedFilter?.category?.id ?: -1,
                ArticleAdType.ARTICLE_SWIPE,
                feedFilter?.category?.categoryConfig
            )
        }
        return eligibility
    }

    fun getCategory(): Category? = feedFilter?.category
    fun getCategoryName(): String? = feedFilter?.category?.englishName
    fun getRecommendationsConfig(): String = recommendationsConfigValue
    fun getPostCardState(): PostCardState? = thankYouCard
    fun getConnectionState(): ConnectionState = connectionState

    /**
     * startPage 1 and endPage Int.MAX_VALUE leave the range open-ended; this pageSize is separate
     * from the one requests send.
     */
    class PageRange {
        var startPage = 1
        var endPage = Int.MAX_VALUE
        val pageSize = 2
    }

    private val pageRequest = MutableLiveData<Int>()
    /**
     * Each new page replaces the previous repository source, and ads and posts come back in one
     * Resource. switchMap runs only while a derived LiveData has an active observer.
     */
    private val pageResponse = pageRequest.switchMap { page ->
        repository.getAdsAndPost(viewModelScope, pageParams(page), getAdsRequest())
    }
    /**
     * The status and data views share pageResponse, so both reflect the same Resource.
     */
    private val pageStatus: LiveData<Pair<ApiCallStatus, String?>> =
        pageResponse.map { result -> result.status to result.message }
    private val pageData: LiveData<PostResponse?> =
        pageResponse.map { result -> result.data }

    private val fetchRequest = MutableLiveData<Int>()
    /**
     * Works like the page pipeline but fetches posts without an ads request.
     */
    private val fetchResponse = fetchRequest.switchMap { page ->
        repository.getPosts(viewModelScope, pageParams(page))
    }
    private val fetchStatus: LiveData<Pair<ApiCallStatus, String?>> =
        fetchResponse.map { result -> result.status to result.message }
    private val fetchData: LiveData<PostResponse?> =
        fetchResponse.map { result -> result.data }

    private val postRequest = MutableLiveData<Int>()
    /**
     * The number pushed to postRequest goes to repository.getPost; the builder emits that single
     * Resource from the IO dispatcher.
     */
    private val postResponse: LiveData<Resource<Post>> = postRequest.switchMap { page ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val response = repository.getPost(page)
            emit(response)
        }
    }
    /**
     * Exposed through getPostStateLiveData and getPostLiveData.
     */
    private val postStatus: LiveData<Pair<ApiCallStatus, String?>> =
        postResponse.map { result -> result.status to result.message }
    private val postData: LiveData<Post?> =
        postResponse.map { result -> result.data }

    private val unifiedRequest = MutableLiveData<Int>()
    /**
     * A null page or a missing recommendation request yields a fresh loading Resource, so
     * observers see loading rather than nothing.
     */
    private var unifiedResponse =
        unifiedRequest.switchMap { page ->
            page?.let { pageNum ->
                getRecommendationRequest()?.let { request ->
                    repository.getSwipePostRecommendations(request, pageNum)
                }
            } ?: MutableLiveData(Resource.loading())
        } as MutableLiveData<Resource<UnifiedPostData>>
    /**
     * Exposed through getPostsState and getUnifiedPostData; both come from the same
     * unifiedResponse.
     */
    private val unifiedStatus: LiveData<Pair<ApiCallStatus, String?>> =
        unifiedResponse.map { it.status to it.message }
    private val unifiedData: LiveData<UnifiedPostData?> =
        unifiedResponse.map { it.data }
}
