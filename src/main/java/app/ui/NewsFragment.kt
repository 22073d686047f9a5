/*
 * Shows a vertical swipe feed of posts in a ViewPager2. The feed starts from the single post held
 * by the shared SwipeFeedViewModel and then grows one page of recommendations at a time. The
 * activity-scoped view model owns the pagination state (page range, retry count, loading flag)
 * along with the post state and card state. The fragment observes its LiveData streams and pushes
 * the results into SwipeGenericAdapter. Card taps arrive through SingleClickViewModel event
 * streams and are routed to the share, report, comment, link, dial and vote handlers. Page
 * selection drives both prefetching and throttled impression logging. View access is only valid
 * between onCreateView and onDestroyView, because requireBinding throws outside that window.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import ads.InStreamAdSettings
import app.ads.loading.SubPositionStateWithPosition
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.analytics.bundles.PostBundles
import comments.data.CommentAnalytics
import payloads.ImpressionPayload as ImpressionEvent
import payloads.ImpressionType
import app.binding3.FragmentJobsNewsBinding
import app.cards.CardTypes
import app.ads.ConnectionStatusView
import app.ads.InStreamAdConfig
import app.feed4.SwipeGenericAdapter
import app.talrara.BaseFragment
import app.feed.events.DebouncedClickListener
import app.feed.events.PostAction
import app.feed.events.PostEvent
import app.feed.events.VoteEvent
import swipefeed.PostCardState as CardState
import swipefeed.FeedFilter as PostState
import logging.DebugLogger
import app.media.ImageFileSaver
import app.media.IntentUtils
import app.media.NetworkUtils
import app.media.SourceLabels
import app.models.FeedItem
import app.navigation.IntentFactory
import app.navigation.ShareHelper
import app.setup.AppReviewState
import app.media.PermissionHelper
import pageevents.PageEventCallback as SwipeCallbacks
import pageevents.PageChangeEvent as SwipeState
import app.ui.decor.MarginDecoration
import holders.BaseViewHolder
import ui.report.ReportBottomSheetFragment
import app.ui.decor.PeekPageTransformer
import app.ui.util.ViewUtils
import get.lokal.localjobs.R
import get.lokal.localnews.aaa_new.listeners.ViewPager2PageStateCallbackListener
import get.lokal.localnews.aaa_new.viewmodel.ImpressionLoggerViewModel
import get.lokal.localnews.aaa_new.viewmodel.SwipeFeedViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.posts.Image
import lokal.libraries.common.api.datamodels.posts.Like
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.libraries.media3videoplayer.widget.PlayableItem
import javax.inject.Inject

class NewsFragment : HiltNewsFragment(), SwipeCallbacks {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * destroyed view hierarchy.
     */
    private var binding: FragmentJobsNewsBinding? = null

    /**
     * Activity-scoped, so page range, retry count, post state and card state outlive this
     * fragment's view and are shared across the activity.
     */
    private val swipeFeedViewModel: SwipeFeedViewModel by activityViewModels()
    /**
     * Fragment-scoped and handed to the adapter, so card click events from the adapter come back
     * through its streams, which observeEvents subscribes to.
     */
    private val singleClickViewModel: SingleClickViewModel by viewModels()
    private val impressionLoggerViewModel: ImpressionLoggerViewModel by viewModels()

    /**
     * Created in setupAdapter, which runs at the end of onViewCreated. Callers use safe calls and
     * treat a missing adapter as zero items.
     */
    private var adapter: SwipeGenericAdapter? = null
    /**
     * Assigned in onViewCreated and removed as a lifecycle observer in onDestroy, so onDestroy
     * relies on onViewCreated having run first.
     */
    private lateinit var viewPager2PageStateCallbackListener: ViewPager2PageStateCallbackListener

    /**
     * Must be assigned before onViewCreated, because setupAdapter installs it on the pager.
     */
    @Inject
    lateinit var slidePageTransformer: PeekPageTransformer

    /**
     * Must be assigned before a share is attempted without storage permission, since shareArticle
     * calls it from that branch.
     */
    @Inject
    lateinit var permissionHelper: PermissionHelper

    /**
     * Must be assigned before onViewCreated, which sets the screen and group on it straight away.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsEventsTracker

    /**
     * Created in onViewCreated and stopped in consumePost once the seed post is received.
     */
    private var firstCardLoadTrace: Trace? = null
    /**
     * Started only when a fetch begins at page 1 in fetchRecommendations, and stopped in
     * consumePost.
     */
    private var recommendationsLoadTrace: Trace? = null

    /**
     * Anchor for the share UI. setCardState stores it just before shareArticle reads it, and
     * shareArticle does nothing while it is null.
     */
    private var shareAnchorView: View? = null

    /**
     * Registered on the pager in setupAdapter. Every selected page triggers a possible prefetch
     * and impression tracking.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            val itemCount = adapter?.getItemCount() ?: 0
            getSelectedPost()
            val pageRange = swipeFeedViewModel.pageRangeValue

            // Prefetches when pages remain (startPage < endPage) and the selection is within
            // pageSize of the end. With 12 items and pageSize 10, position 2 gives 12 <= 12 and
            // fetches, while position 1 gives 12 <= 11 and does not.
            if (pageRange.startPage < pageRange.endPage && itemCount <= pageRange.pageSize + position) {
                fetchRecommendations()
            }

            // Sets up throttled impression buses for every selected position, including the footer
            // position.
            postImpressions(position)
            // Runs only for page 0 while the view model is not initialized. With -1 as the new
            // position, only the pause branch of updateVideoPlayback runs; then the page-loaded
            // flag is set on the view model.
            if (position == 0 && !swipeFeedViewModel.isInitialized) {
                updateVideoPlayback(position, -1)
                swipeFeedViewModel.setLoaded(true)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentJobsNewsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * The order matters. The listener needs the pager from the binding, and the observers are
     * attached before setupAdapter issues the first fetch. The adapter then exists before any
     * observer callback touches it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (this::viewPager2PageStateCallbackListener.isInitialized) {
            lifecycle.removeObserver(viewPager2PageStateCallbackListener)
        }
        viewPager2PageStateCallbackListener = ViewPager2PageStateCallbackListener(this, requireBinding().postViewPager)

        firstCardLoadTrace = Firebase.performance.newTrace("swipe_feed_first_card_load")
        recommendationsLoadTrace = Firebase.performance.newTrace("swipe_feed_recommendations_load")

        // Uses the same screen label that the screenName property returns for impressions and
        // report bundles.
        analyticsTracker.setScreen("swipe_post")
        analyticsTracker.setGroup(8)

        observeViewModel()
        observeEvents()

        // Observes the fragment lifecycle rather than the view lifecycle, which is why removal
        // happens in onDestroy and not in onDestroyView.
        lifecycle.addObserver(viewPager2PageStateCallbackListener)

        setupView()
        setupAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on requireBinding throws. The LiveData observers stop because they are bound
        // to viewLifecycleOwner.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewPager2PageStateCallbackListener)
    }

    /**
     * Called by the adapter, which receives this fragment as its SwipeCallbacks. A swipe up also
     * switches the analytics group from the 8 set in onViewCreated to 6.
     */
    override fun onPageChanged(swipeState: SwipeState) {
        val type = if (swipeState.forward) "card_swipe_up" else "card_swipe_down"
        trackSwipe(swipeState, type)

        if (swipeState.forward) {
            analyticsTracker.setGroup(6)
        }
    }

    /**
     * Tracks a closed card through the same path as a swipe, using the source label "closed_card".
     */
    override fun onSessionEnded(swipeState: SwipeState) {
        trackSwipe(swipeState, "closed_card")
    }

    /**
     * Receives OnClickUser events and leaves them without effect.
     */
    private fun onNoOpAction(position: Int, post: Post?) {
        // No-op action
    }

    /**
     * Requires a live binding, so it cannot be called after onDestroyView.
     */
    private fun getCurrentPosition(): Int = requireBinding().postViewPager.getCurrentItem()

    /**
     * The !! throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): FragmentJobsNewsBinding = binding!!

    /**
     * May return an item that is not a Post (the adapter holds FeedItem), so callers cast with as?
     * when they need a Post.
     */
    private fun getSelectedPost(): FeedItem? = adapter?.getItemAt(getCurrentPosition())

    /**
     * Builds the in-stream ad settings from InStreamAdConfig for the current post category,
     * creates the adapter with at most the seed post, wires the pager, and then always starts the
     * first recommendations fetch.
     */
    private fun setupAdapter() {
        DebugLogger.log("initAdapter")
        val showInStreamAds = InStreamAdConfig.isVideoAdEnabledForCategory(
            swipeFeedViewModel.getFeedFilter()?.category
        )
        val inStreamAdTagUrl = InStreamAdConfig.buildInStreamAdUrl(swipeFeedViewModel.getFeedFilter()?.category)
        val adLoadTimeoutMs = InStreamAdConfig.getAdLoadTimeout()
        val adInterval = InStreamAdConfig.getAdInterval()
        val adStartInterval = InStreamAdConfig.getAdStartPosition()
        val swipeLoadTimeInterval = InStreamAdConfig.getSwipeLoadTimeInterval()
        // Arguments are positional: enabled flag, tag URL, load timeout, ad interval, start
        // position, then swipe load interval.
        val adRequest = InStreamAdSettings(
            showInStreamAds,
            inStreamAdTagUrl,
            adLoadTimeoutMs,
            adInterval,
            adStartInterval,
            swipeLoadTimeInterval
        )
        // Stays empty when the view model has no post state or no post, in which case the adapter
        // starts with no items.
        val posts = ArrayList<Post>()
        swipeFeedViewModel.getFeedFilter()?.post?.let { posts.add(it) }

        // The cast throws if the fragment is not attached to an Activity. Passing this registers
        // the fragment for swipe callbacks.
        adapter = SwipeGenericAdapter(activity as Activity, posts, singleClickViewModel, this, adRequest)
        val vp = requireBinding().postViewPager
        vp.registerOnPageChangeCallback(pageChangeCallback)
        // Starts at the default limit. consumeApiData raises it to 2 when the first page of
        // recommendations arrives.
        vp.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        vp.adapter = adapter

        // Both the margin decoration and the page transformer affect how the neighbouring cards
        // are laid out around the current one.
        vp.addItemDecoration(MarginDecoration(vp.context, R.dimen.large_margin, true))
        vp.setPageTransformer(slidePageTransformer)
        // Only a seeded feed gets a footer row at the end of the list. Later pages are inserted
        // ahead of it, and consumeApiData updates or removes it.
        if (posts.isNotEmpty()) {
            ViewUtils.prepare(requireBinding().emptyContainer.root)
            adapter?.addFooter()
        }

        // Fetches even when no seed post exists. An empty adapter then makes handleLoadState use
        // the shimmer and empty container instead of the footer. A new view's adapter holds none of
        // the pages an earlier view loaded (the home's pager rebuilds its tabs), so it starts at page 1.
        swipeFeedViewModel.pageRangeValue.apply { startPage = 1; endPage = Int.MAX_VALUE }
        fetchRecommendations()
    }

    /**
     * Also called from consumePost. setOnClickListener replaces the earlier listener, so repeated
     * calls do not stack retry handlers.
     */
    private fun setupView() {
        DebugLogger.log("initView")
        ViewUtils.prepare(requireBinding().bottomBannerAd)
        // The debounced listener collapses rapid double taps into one retry fetch.
        requireBinding().emptyContainer.btnRetry.setOnClickListener(DebouncedClickListener { onRetryClicked(it) })
    }

    /**
     * Retries the same page, since a failed load does not advance startPage.
     */
    private fun onRetryClicked(view: View) {
        analyticsTracker.trackEvent("tap_retry", null)
        fetchRecommendations()
    }

    /**
     * The pair holds the recommendations status and an optional message. SUCCESS does not add data
     * here: results arrive through the getPostsData observer, and this method only adjusts the
     * shimmer, the empty container, pagination bounds and the loading flag.
     */
    private fun handleLoadState(loadState: Pair<ApiCallStatus, String?>) {
        when (loadState.first) {
            ApiCallStatus.LOADING -> {
                if (requireBinding().emptyContainer.root.visibility == View.VISIBLE) {
                    requireBinding().emptyContainer.root.visibility = View.GONE
                }
                // The shimmer is only used while the feed has no items at all. With items present,
                // the feed stays visible during the load.
                if (adapter?.getItems()?.isEmpty() == true) {
                    requireBinding().shimmerView.visibility = View.VISIBLE
                    requireBinding().shimmerView.startShimmer()
                    requireBinding().shimmerView.showShimmer(true)
                }
                // Marks a fetch in progress on the view model until the FAILURE branch or
                // consumeApiData clears it.
                swipeFeedViewModel.setLoading(true)
            }

            ApiCallStatus.SUCCESS, ApiCallStatus.IDLE -> {
                DebugLogger.log("on success ${loadState.first.toString()}")
                if (requireBinding().emptyContainer.root.visibility == View.VISIBLE) {
                    requireBinding().emptyContainer.root.visibility = View.GONE
                }
                if (adapter?.getItems()?.isEmpty() == true) {
                    requireBinding().shimmerView.visibility = View.GONE
                    requireBinding().shimmerView.stopShimmer()
                }
            }

            ApiCallStatus.FAILURE, ApiCallStatus.ERROR, ApiCallStatus.NO_INTERNET -> {
                // A "NO_CONTENT" message means the server had no more posts, which is treated
                // differently from a real error below.
                val is204NoContent = loadState.second == "NO_CONTENT"

                // Set connection state in ViewModel based on error type
                val connectionState = when (loadState.first) {
                    // NO_INTERNET maps to NO_CONNECTION, ERROR to ERROR and FAILURE to
                    // SLOW_CONNECTION. The else branch is unreachable inside this case group.
                    ApiCallStatus.NO_INTERNET -> ConnectionStatusView.ConnectionState.NO_CONNECTION
                    ApiCallStatus.ERROR -> ConnectionStatusView.ConnectionState.ERROR
                    ApiCallStatus.FAILURE -> ConnectionStatusView.ConnectionState.SLOW_CONNECTION
                    else -> ConnectionStatusView.ConnectionState.ERROR
                }

                swipeFeedViewModel.setConnectionState(connectionState)

                if (requireBinding().shimmerView.visibility == View.VISIBLE) {
                    requireBinding().shimmerView.hideShimmer()
                    requireBinding().shimmerView.visibility = View.GONE
                }

                // Setting endPage equal to startPage closes the range. Both the prefetch test in
                // onPageSelected and the startPage >= endPage test in consumeApiData then stop
                // further loading.
                if (is204NoContent) {
                    // No more content: end pagination
                    swipeFeedViewModel.pageRangeValue.endPage = swipeFeedViewModel.pageRangeValue.startPage
                }

                // Show/hide empty container based on whether we have items and error type
                val showEmptyContainer = adapter?.getItems()?.isEmpty() == true && is204NoContent
                if (showEmptyContainer) {
                    // No items and no more content - hide empty container
                    requireBinding().emptyContainer.root.visibility = View.GONE
                    // Only reached when the adapter is empty and the server reported no content.
                    resetRecommendationState()
                } else if (adapter?.getItems()?.isEmpty() == true) {
                    // Regular error with no items - show empty container
                    requireBinding().emptyContainer.root.visibility = View.VISIBLE
                } else {
                    // Error occurred but we have items - consume empty data to handle pagination
                    consumeApiData(null)
                }

                // Track error state in analytics
                if (loadState.first == ApiCallStatus.NO_INTERNET) {
                    // Only NO_INTERNET is reported here. ERROR and FAILURE statuses of
                    // recommendations are not tracked in this method.
                    swipeFeedViewModel.trackViewedScreenError("no_connection", "failure", null)
                }

                // Cleared in every failure case so the next prefetch or retry is not blocked by a
                // stale loading flag.
                swipeFeedViewModel.setLoading(false)
            }

            else -> {}
        }
    }

    /**
     * Both streams are bound to viewLifecycleOwner, so events emitted while the view is destroyed
     * are not handled by a stale binding.
     */
    private fun observeEvents() {
        singleClickViewModel.lokalEventStream
            .observe(viewLifecycleOwner) { event ->
                when (event) {
                    is PostAction -> when (event) {
                        is PostAction.OnClickShare -> {
                            // The card state and anchor view must be stored first, because
                            // shareArticle reads both and returns early without them.
                            setCardState(
                                event.position,
                                event.post,
                                event.shareType,
                                event.isMessaging,
                                event.rootView
                            )
                            shareArticle()
                        }
                        is PostAction.OnClickArticleThumbImage -> {
                            // The event's itemPosition is passed on as the index of the tapped
                            // image.
                            dispatchImages(event.urlList, event.itemPosition, event.post)
                        }
                        is PostAction.OnClickFeedback -> {
                            onFeedbackClicked(event.position, event.post, event.view)
                        }
                        is PostAction.OnClickOpenComments -> {
                            onOpenComments(event.position, event.post, event.commentBtnType)
                        }
                        is PostAction.OnClickUser -> {
                            onNoOpAction(event.position, event.post)
                        }
                        is PostAction.ReadMoreClicked -> {
                            swipeFeedViewModel.trackReadMore(event.index, event.post)
                        }
                        is PostAction.ReadLessClicked -> {
                            swipeFeedViewModel.trackBackPressed(event.index, event.post, event.isBackPressed)
                        }
                        is PostAction.OnClickUrl -> {
                            openLink(event.url)
                        }
                        is PostAction.OnClickPhoneNum -> {
                            dialPhone(event.phoneUrl)
                        }
                        is PostAction.OnClickBack -> {
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                        is PostAction.OnSensitiveContentSeeButtonClick -> {
                            // Marks the seed post state as dismissed before the analytics event
                            // and the state reset in onSensitiveContentViewed.
                            swipeFeedViewModel.getFeedFilter()?.isDismissed = true
                            onSensitiveContentViewed(event.position, event.post)
                        }
                        else -> {}
                    }
                    is PostEvent.RetryClickEvent -> {
                        // Comes from the footer's retry button and refetches the page that failed.
                        onRetryTapped(event.position)
                    }
                    is VoteEvent -> when (event) {
                        is VoteEvent.OnClickLikeVote -> {
                            // The view model reports back the position and payload.
                            // notifyLikeChanged refreshes that card only when the payload is a
                            // Like.
                            swipeFeedViewModel.onClickLikeOrDislike(
                                event.position,
                                event.post,
                                event.isLike,
                                ItemChangeListener(this@NewsFragment)
                            )
                        }
                        is VoteEvent.OnClickDisLikeVote -> {
                            // A dislike always passes false as the like flag, whatever the event
                            // carries.
                            swipeFeedViewModel.onClickLikeOrDislike(
                                event.position,
                                event.post,
                                false,
                                ItemUpdateListener(this@NewsFragment)
                            )
                        }
                        else -> {}
                    }
                    else -> {}
                }
            }

        // Only the "submit_feedback" action is handled; all other actions are ignored.
        singleClickViewModel.clickActionEventStream
            .observe(viewLifecycleOwner) { actionEvent ->
                when (actionEvent?.action) {
                    "submit_feedback" -> {
                        // Takes the post from the stored card state. Nothing is submitted when
                        // there is no card state or it holds no post.
                        val post = swipeFeedViewModel.getPostCardState()?.post
                        post?.let {
                            swipeFeedViewModel.onPostTypeChanged(
                                it,
                                ReportBottomSheetFragment.FeedbackFlow.REPORT_FLOW,
                                ReportSubmitHandler(actionEvent, this)
                            )
                        }
                    }
                }
            }
    }

    /**
     * Wires four streams. Recommendation status goes to handleLoadState and recommendation results
     * go to consumeApiData. The seed post's status drives the shimmer, and the seed post itself
     * goes to consumePost.
     */
    private fun observeViewModel() {
        DebugLogger.log("initUnifiedFeedViewModel")
        swipeFeedViewModel.getPostsState()
            .observe(viewLifecycleOwner) {
                handleLoadState(it)
            }

        swipeFeedViewModel.getUnifiedPostData().observe(viewLifecycleOwner) { result ->
            result?.let {
                // Results are applied only while the recommendations status is SUCCESS. Results
                // delivered under any other status are dropped.
                if (swipeFeedViewModel.getPostsState().value?.first == ApiCallStatus.SUCCESS) {
                    // An empty first page means there is nothing to show, so the empty container
                    // appears. An empty later page goes to consumeApiData, which counts it toward
                    // the retry limit. A non-empty page is passed through updatePostList before
                    // reaching the adapter.
                    if (it.results.isEmpty() && swipeFeedViewModel.pageRangeValue.startPage == 1) {
                        requireBinding().shimmerView.stopShimmer()
                        requireBinding().shimmerView.visibility = View.GONE
                        requireBinding().emptyContainer.root.visibility = View.VISIBLE
                    } else if (it.results.isEmpty() && swipeFeedViewModel.pageRangeValue.startPage != 1) {
                        consumeApiData(it.results)
                    } else {
                        swipeFeedViewModel.loadPosts(it.results, PostsObserver(this@NewsFragment))
                    }
                }
            }
        }

        // This stream reflects the seed post load, separate from the recommendations status
        // handled in handleLoadState.
        swipeFeedViewModel.getPostStateLiveData().observe(viewLifecycleOwner) {
            if (it.first == ApiCallStatus.LOADING) {
                // Hide empty state and show shimmer for loading
                if (requireBinding().emptyContainer.root.visibility == View.VISIBLE) {
                    requireBinding().emptyContainer.root.visibility = View.GONE
                }
                requireBinding().shimmerView.visibility = View.VISIBLE
                requireBinding().shimmerView.startShimmer()
                requireBinding().shimmerView.showShimmer(true)
            } else if (it.first == ApiCallStatus.FAILURE || it.first == ApiCallStatus.ERROR) {
                // Track the failure state in analytics
                swipeFeedViewModel.trackErrorView("slow_connection", "failure", it.second)
            }
        }

        // The post is read together with the current post status. A SUCCESS status consumes it,
        // and a failure status shows the empty container instead.
        swipeFeedViewModel.getPostLiveData().observe(viewLifecycleOwner) { post ->
            if (swipeFeedViewModel.getPostStateLiveData().value?.first == ApiCallStatus.SUCCESS) {
                consumePost(post)
            } else if (swipeFeedViewModel.getPostStateLiveData().value?.first == ApiCallStatus.FAILURE || swipeFeedViewModel.getPostStateLiveData().value?.first == ApiCallStatus.ERROR || swipeFeedViewModel.getPostStateLiveData().value?.first == ApiCallStatus.NO_INTERNET) {
                // Hide shimmer and show empty state when loading the post failed
                if (requireBinding().shimmerView.visibility == View.VISIBLE) {
                    requireBinding().shimmerView.hideShimmer()
                    requireBinding().shimmerView.visibility = View.GONE
                }
                requireBinding().emptyContainer.root.visibility = View.VISIBLE
            }
        }
    }

    private fun resetRecommendationState() {
        swipeFeedViewModel.resetState()
        swipeFeedViewModel.resetState()
    }

    /**
     * Items that are not Posts are not tracked, and the method returns before reading the
     * position.
     */
    private fun trackSwipe(swipeState: SwipeState, source: String) {
        val post = adapter?.getItemAt(swipeState.page) as? Post ?: return
        val position = swipeState.page
        swipeFeedViewModel.trackPostEvent(post, position, swipeState.timeSpentMillis, source)
    }

    /**
     * Refreshes one card using the Like payload, so the adapter can apply a partial update. Other
     * payload types and position -1 are ignored.
     */
    internal fun notifyLikeChanged(position: Int, payload: Any?) {
        (payload as? Like)?.let {
            if (position != -1) {
                adapter?.notifyItemChanged(position, it)
            }
        }
    }

    /**
     * A null argument means the page failed to load, and a list means a page arrived. Every
     * non-null result advances startPage, even an empty one, so an empty page makes the next fetch
     * request the following page.
     */
    internal fun consumeApiData(postArticles: List<Post>?) {
        DebugLogger.log("consumeApiData: posts ${postArticles?.size ?: 0}")
        if (postArticles != null) {
            // Checked before the increment below, so this applies only when the first page of
            // recommendations arrives.
            if (swipeFeedViewModel.pageRangeValue.startPage == 1) {
                requireBinding().postViewPager.offscreenPageLimit = 2
            }
            swipeFeedViewModel.pageRangeValue.startPage++
            swipeFeedViewModel.setLoading(false)
            // Empty pages are retried against the next page while pages remain and retryCount is
            // at most 15. Starting from 0, that allows 16 consecutive retries. When the count
            // reaches 16, the else branch shows the toast and resets the count to 0.
            if (postArticles.isEmpty() && swipeFeedViewModel.shouldRetry()) {
                if (swipeFeedViewModel.pageRangeValue.startPage < swipeFeedViewModel.pageRangeValue.endPage
                    && swipeFeedViewModel.retryCount <= 15
                ) {
                    DebugLogger.log("consumeApiData retryCount ${swipeFeedViewModel.retryCount}")
                    swipeFeedViewModel.retryCount += 1
                    swipeFeedViewModel.setLoading(false)
                    fetchRecommendations()
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.posts_max_retry_text),
                        Toast.LENGTH_LONG
                    ).show()
                    swipeFeedViewModel.retryCount = 0
                    // With the range exhausted, the footer is removed. Otherwise it switches to
                    // its error state so the user can retry. When the user sits on the last item,
                    // the current index is re-selected with a smooth scroll before the footer
                    // goes.
                    if (swipeFeedViewModel.pageRangeValue.startPage > swipeFeedViewModel.pageRangeValue.endPage) {
                        if (getCurrentPosition() == (adapter?.getItemCount() ?: 0) - 1) {
                            requireBinding().postViewPager.setCurrentItem(
                                requireBinding().postViewPager.getCurrentItem(),
                                true
                            )
                        }
                        adapter?.removeFooter()
                    } else {
                        adapter?.updateFooter(true, LoadState.ERROR.value)
                    }
                }
            } else {
                swipeFeedViewModel.retryCount = 0
                // The count is taken before insertion. If the user was on the old last item,
                // usually the footer, the pager re-selects that same index with a smooth scroll
                // once the new items are in.
                val startCount = adapter?.getItemCount() ?: 0
                adapter?.addItems(postArticles)
                // Check if we were on the last page and need to adjust the current item
                if (getCurrentPosition() == startCount - 1) {
                    requireBinding().postViewPager.setCurrentItem(
                        requireBinding().postViewPager.getCurrentItem(),
                        true
                    )
                }
            }
        } else {
            DebugLogger.log("failure or error while downloading posts")
            // This uses >= where the empty-page path uses >. A range closed by the NO_CONTENT
            // handling (endPage == startPage) therefore removes the footer on failure.
            if (swipeFeedViewModel.pageRangeValue.startPage >= swipeFeedViewModel.pageRangeValue.endPage) {
                Toast.makeText(
                    context,
                    getString(R.string.posts_max_retry_text),
                    Toast.LENGTH_LONG
                ).show()
                adapter?.removeFooter()
            } else {
                adapter?.updateFooter(true, LoadState.ERROR.value)
            }
            swipeFeedViewModel.retryCount = 0
        }
    }

    /**
     * Opens the zoom view for the post's images starting at the tapped index. Nothing happens
     * without a post.
     */
    private fun dispatchImages(
        imageList: List<Image>?,
        images: Int,
        post: Post?
    ) {
        if (post != null) {
            val id: Int = post.id
            IntentFactory.openImageZoomWithPost(
                context,
                imageList,
                images,
                id
            )
        }
    }

    /**
     * Needs a card state, a post and an anchor view. It logs the share, then either requests
     * storage permission and returns, or opens the share UI. After that, and only when connected,
     * it reports the share to the view model. Once storage is granted, the permission callback re-enters
     * this method through updatePost, which logs "tap_share" again.
     */
    private fun shareArticle() {
        val cardState = swipeFeedViewModel.getPostCardState() ?: return
        val post = swipeFeedViewModel.getPostCardState()?.post ?: return
        if (shareAnchorView == null) {
            return
        }
        DebugLogger.log("shareArticle: shareCount %s", post.shares)

        // Analytics for share
        val action = if (cardState.isMessaging) "whatsapp" else "social"
        val position = cardState.position
        val cardType = CardTypes.getCardTypeForPostType(post)
        val bundle = PostBundles.getShareBundle(
            position,
            cardType,
            post.id,
            swipeFeedViewModel.getSourceId(),
            swipeFeedViewModel.getCategoryName(),
            action
        )
        analyticsTracker.trackEvent("tap_share", bundle)
        // Without storage permission nothing is shared yet: the storage set is asked for, and the share
        // runs again only once it is granted. The callback always passes position 0,
        // so updatePost only re-runs the share for posts whose type passes its check.
        if (!PermissionHelper.hasStoragePermissions(requireContext())) {
            permissionHelper.requestStoragePermission(false) { granted -> if (granted) updatePost(0) }
            return
        }
        ShareHelper.shareArticle(
            activity as Activity,
            true,
            post,
            shareAnchorView,
            cardState.isMessaging,
            "swipe_feed"
        )
        // The share UI has already opened at this point. Only the share report to the view model
        // depends on connectivity.
        if (!NetworkUtils.checkConnectivity(context, requireBinding().getRoot(), true)) return
        // The view model reports the updated card through the callback. A null payload leaves the
        // card untouched, and notifyActionChanged further requires a SubPositionStateWithPosition.
        swipeFeedViewModel.onShare(
            cardState.position,
            post,
            SourceLabels.getSourceName(cardState.shareType),
            cardState.isMessaging
        ) { position, payload ->
            if (payload != null) {
                notifyActionChanged(position, payload)
            }
        }
    }

    // Retries sharing after the permission request when the first card holds a post of type 2
    private fun updatePost(position: Int) {
        if (position == 0) {
            val cardState = swipeFeedViewModel.getPostCardState()
            if (cardState != null && cardState.post != null) {
                val post = cardState.post
                if (post != null && post.type == 2) {
                    shareArticle()
                }
            }
        }
    }

    /**
     * Requires a post, an anchor view and a position the adapter accepts. It logs the tap, flags
     * the post as selected for feedback in the view model, and opens the report sheet with the
     * post, the screen label and the report flow.
     */
    private fun onFeedbackClicked(position: Int, post: Post?, anchorView: View?) {
        if (post == null || anchorView == null) {
            return
        }
        if (adapter?.isValidPosition(position) == false) return

        DebugLogger.log("onClickFeedback: $position")
        val bundle = PostBundles.getPostBundle(post, position.toString(), null)
        analyticsTracker.trackScreenEvent("tap_report", screenName, bundle)
        // mark flag
        swipeFeedViewModel.updatePostCardState(post, position)
        val feedbackBundle = Bundle()
        feedbackBundle.putParcelable("post", post)
        feedbackBundle.putString("label_extra", screenName)
        feedbackBundle.putSerializable("screen_name", ReportBottomSheetFragment.FeedbackFlow.REPORT_FLOW)
        // Looks up the sheet by tag so a second sheet is not opened over one that is already
        // showing. A sheet that exists but is not visible still lets a new one be shown.
        val reportBottomSheetFragment: Fragment? = getChildFragmentManager().findFragmentByTag("ReportBottomSheetFragment")
        if (reportBottomSheetFragment == null || !reportBottomSheetFragment.isVisible()) {
            val fragment = ReportBottomSheetFragment.newInstance(feedbackBundle)
            fragment.show(childFragmentManager, "ReportBottomSheetFragment")
        }
    }

    /**
     * Hides the shimmer and the empty container, but only if each one is visible at the time.
     */
    private fun hideLoadingViews() {
        if (requireBinding().shimmerView.visibility == View.VISIBLE) {
            requireBinding().shimmerView.hideShimmer()
            requireBinding().shimmerView.visibility = View.GONE
        }
        if (requireBinding().emptyContainer.root.visibility == View.VISIBLE) {
            requireBinding().emptyContainer.root.visibility = View.GONE
        }
    }

    /**
     * Registers throttled impression buses for the position. Each lambda builds its
     * ImpressionEvent only when the bus fires, using the adapter count and item current at that
     * moment. The loading-screen bus is added only for the footer. With 11 items and a footer,
     * position 10 qualifies.
     */
    fun postImpressions(position: Int) {
        DebugLogger.log("buildAndPostImpressions $position")

        // Set up throttled tracking for this position
        impressionLoggerViewModel.let { logger ->
            logger.setUpPostThrottleTrackingBus(position) { pos: Int ->
                ImpressionEvent(
                    pos,
                    ImpressionType.POSTS_IMPRESSION,
                    adapter?.getItemCount(),
                    swipeFeedViewModel.getFeedFilter()?.category,
                    swipeFeedViewModel.getFeedFilter()?.tag,
                    screenName,
                    adapter?.getItemAt(pos),
                    swipeFeedViewModel.getFeedType().name
                ).also { event ->
                    logger.sendImpressions(event)
                }
            }

            // Set up visibility tracking for this position
            logger.setUpPostVisibleThrottleTrackingBus(position) { pos: Int ->
                ImpressionEvent(
                    pos,
                    ImpressionType.POST_VISIBLE_IMPRESSION,
                    adapter?.getItemCount(),
                    swipeFeedViewModel.getFeedFilter()?.category,
                    swipeFeedViewModel.getFeedFilter()?.tag,
                    screenName,
                    adapter?.getItemAt(pos),
                    swipeFeedViewModel.getFeedType().name
                ).also { event ->
                    logger.sendImpressions(event)
                }
            }

            // Handle loading screen tracking
            if (adapter?.let { it.getItemCount() > 0 && it.hasFooter() && position == it.getItemCount() - 1 } == true) {
                logger.setUpLoadingScreenThrottleTrackingBus(position) { pos: Int ->
                    ImpressionEvent(
                        pos,
                        ImpressionType.LOADING_SCREEN_IMPRESSION,
                        adapter?.getItemCount(),
                        swipeFeedViewModel.getFeedFilter()?.category,
                        swipeFeedViewModel.getFeedFilter()?.tag,
                        screenName,
                        adapter?.getItemAt(pos),
                        swipeFeedViewModel.getFeedType().name
                    ).also { event ->
                        logger.sendImpressions(event)
                    }
                }
            }
        }
    }

    /**
     * Used as the screen label for impressions, the report analytics and the report sheet's
     * bundle.
     */
    override fun getScreenName(): String = "swipe_post"

    /**
     * ViewPager2 hosts its pages in an internal RecyclerView as its first child. The as? cast
     * yields null if that child is something else.
     */
    private val recyclerView: RecyclerView?
        get() = requireBinding().postViewPager.getChildAt(0) as? RecyclerView

    /**
     * Refreshes one card using the share payload, so the adapter can apply a partial update. Other
     * payload types and position -1 are ignored.
     */
    private fun notifyActionChanged(position: Int, payload: Any?) {
        (payload as? SubPositionStateWithPosition)?.let {
            if (position != -1) {
                adapter?.notifyItemChanged(position, it)
            }
        }
    }

    /**
     * Pauses the holder at the old position and resumes the one at the new position, skipping
     * either side when it is -1. findViewHolderForAdapterPosition returns null for positions that
     * are not laid out, and those are also skipped.
     */
    private fun updateVideoPlayback(oldPosition: Int, newPosition: Int) {
        val recyclerView = recyclerView
        if (oldPosition > -1) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(oldPosition)
            if (holder is BaseViewHolder<*>) {
                holder.pause()
            } else if (holder is PlayableItem) {
                holder.stop()
            }
        }
        if (newPosition > -1) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(newPosition)
            if (holder is BaseViewHolder<*>) {
                holder.resume()
            } else if (holder is PlayableItem) {
                holder.start()
            }
        }
    }

    /**
     * Builds the analytics bundle from the post and position first, then resets the view model
     * state before logging the event with source null and label "swipe_feed".
     */
    private fun onSensitiveContentViewed(position: Int, post: Post) {
        val analyticsBuilder = AnalyticsEventBuilder()
            .setPostId(post.id.toString())
            .setTypeCard(CardTypes.getCardTypeForPostType(post))
            .setCategoryNameEng(swipeFeedViewModel.getCategoryName())
            .setPositionCard(position.toString())
        swipeFeedViewModel.resetState()
        val bundle = analyticsBuilder.setSource(null).setLabel("swipe_feed").bundle
        analyticsTracker.trackEvent("tap_view_sensitive_content", bundle)
    }

    /**
     * When online, starts the recommendations trace only for page 1, then calls prepareFetch
     * before fetchPosts. When offline, no request is made and the loading flag is untouched. An
     * empty feed shows the empty container, otherwise the footer switches to its error state.
     */
    private fun fetchRecommendations() {
        DebugLogger.log(" downloadRecommendedData ")
        val isConnected = NetworkUtils.isNetworkConnected(context)
        if (isConnected) {
            val startPage = swipeFeedViewModel.pageRangeValue.startPage
            if (startPage == 1) {
                recommendationsLoadTrace?.start()
            }
            swipeFeedViewModel.updateRecommendationRequest()
            swipeFeedViewModel.resetFeed()
        } else {
            val isEmpty = adapter?.getItems()?.isEmpty() == true
            if (isEmpty) {
                requireBinding().emptyContainer.root.visibility = View.VISIBLE
            } else {
                adapter?.updateFooter(true, LoadState.ERROR.value)
            }
        }
    }

    /**
     * The analytics bundle uses the currently selected post, which is null when the selected item
     * is not a Post, and the current pager position.
     */
    private fun openLink(url: String?) {
        val post = getSelectedPost() as? Post
        val bundle = AnalyticsEventBuilder()
            .putAll(PostBundles.getPostBundle(post, getCurrentPosition().toString()))
            .setUrl(url)
            .bundle
        analyticsTracker.trackEvent("tap_link", bundle)
        IntentUtils.openUri(context, url)
    }

    /**
     * Only "tel:" URIs are dialled. When no app can handle ACTION_DIAL, nothing is logged or
     * started. A missing selected post is logged with id -1.
     */
    private fun dialPhone(phoneUrl: String?) {
        if (phoneUrl == null || !phoneUrl.startsWith("tel:")) return
        val post = getSelectedPost()
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl))
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            val postId = post?.id ?: -1
            val bundle = AnalyticsEventBuilder()
                .setPostId(postId.toString())
                .bundle
            analyticsTracker.trackEvent("tap_call", bundle)
            startActivity(Intent.createChooser(intent, getString(R.string.select_an_app)))
        }
    }

    /**
     * A commentBtnType of 1002 opens the comment screen in reply view. The card position is stored
     * on the post before the intent is built. The activity starts with request code 5, and an app
     * review is marked as pending.
     */
    private fun onOpenComments(position: Int, post: Post?, commentBtnType: Int) {
        DebugLogger.log("onClickOpenComments: ")
        val isReplyView = commentBtnType == 1002
        CommentAnalytics.trackPostAction(analyticsTracker, post, commentBtnType)
        post?.setPostCardPos(position)
        startActivityForResult(IntentFactory.createCommentIntent(context, post, isReplyView), 5)
        AppReviewState.setPending(true)
    }

    /**
     * Logs the footer retry under the "article_swipe_feed" screen, unlike the other events, which
     * use screenName, then refetches the current page.
     */
    private fun onRetryTapped(position: Int) {
        val bundle = PostBundles.getRetryBundle(position)
        analyticsTracker.trackScreenEvent("tap_retry", "article_swipe_feed", bundle)
        fetchRecommendations()
    }

    /**
     * Turns the received seed post into a fresh PostState with position -1 and the post's first
     * category and tag. It then refreshes the interstitial eligibility, stops both load traces and
     * hides the loading views. A null post hides the pager and shows the empty container.
     */
    private fun consumePost(post: Post?) {
        DebugLogger.log("consumeData: post ${post?.toString() ?: "is null"}")
        if (post != null) {
            recommendationsLoadTrace?.stop()
            val postState = PostState()
            postState.position = -1
            swipeFeedViewModel.resetState()
            post.setExpanded(false)
            postState.category = post.categories.firstOrNull()
            postState.tag = post.tags.firstOrNull()
            postState.post = post
            swipeFeedViewModel.setFeedFilter(postState)

            // Eligibility is true only when the view model has an eligibility object that reports
            // eligible. A missing object counts as not eligible.
            swipeFeedViewModel.setInterstitialEligible(swipeFeedViewModel.getInterstitialEligibility().isEligible())

            // Reattaches the retry listener after the seed post arrives; the replacement semantics
            // are noted at setupView.
            setupView()

            firstCardLoadTrace?.stop()

            hideLoadingViews()
        }
        requireBinding().postViewPager.visibility = if (post != null) View.VISIBLE else View.GONE

        requireBinding().emptyContainer.root.visibility = if (post != null) View.GONE else View.VISIBLE
    }

    /**
     * The anchor view is kept in this fragment, while the rest goes into the view model's card
     * state, which shareArticle and the feedback submission read later. rootIndex and cardIndex
     * default to 0.
     */
    private fun setCardState(
        position: Int,
        post: Post?,
        action: Int,
        whatsAppClicked: Boolean,
        anchorView: View?,
        rootIndex: Int = 0,
        cardIndex: Int = 0
    ) {
        shareAnchorView = anchorView
        swipeFeedViewModel.setThankYouCard(
            CardState().apply {
                this.post = post
                this.position = position
                this.shareType = action
                this.isMessaging = whatsAppClicked
                this.rootIndex = rootIndex
                this.cardIndex = cardIndex
            }
        )
    }

    companion object {
        private val TAG = NewsFragment::class.simpleName

        fun getAdapter(fragment: NewsFragment): SwipeGenericAdapter? = fragment.adapter

        fun getSwipeViewModel(fragment: NewsFragment): SwipeFeedViewModel = fragment.swipeFeedViewModel
        /**
         * The bundle becomes the fragment arguments, so it is kept when the system recreates the
         * fragment.
         */
        fun newInstance(bundle: Bundle): NewsFragment {
            return NewsFragment().apply { arguments = bundle }
        }
    }
}
