/*
 * Holds the state of a swipe-through post screen: three private triggers each switchMap into a
 * repository call, for a position in the filtered feed, a post id, or a position in the unified
 * feed. Each result is split into a status/message stream and a data stream by the companion
 * mapper objects. The trigger lambdas read feedFilter and unifiedFeed when a value arrives, so
 * these must be set before the trigger fires, or an empty Resource is emitted instead. The
 * analytics screen name is set on construction.
 */
package get.lokal.localnews.aaa_new.viewmodel

import androidx.lifecycle.switchMap
import io.reactivex.disposables.CompositeDisposable
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ads.loading.ActionEvent
import app.ads.ConnectionStatusView
import repository.SwipePostRepository
import gg.FeedFilter
import get.lokal.localnews.aaa_new.datamodels.UnifiedPostData
import gh.NotificationRepository
import androidx.lifecycle.MediatorLiveData
import hg.UnifiedFeed
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBanner
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.api.datamodels.posts.PostData
import analytics.AnalyticsEventsTracker
import app.ads.FeedType

class SwipePostViewModel(
    private val swipePostRepository: SwipePostRepository,
    private val compositeDisposable: CompositeDisposable,
    private val analyticsEventTracker: AnalyticsEventsTracker,
    private val notificationRepository: NotificationRepository,
    application: Application
) : AndroidViewModel(application) {
    var feedType: FeedType = FeedType.DEFAULT
    var feedFilter: FeedFilter? = null
    var unifiedFeed: UnifiedFeed? = null
    var selectedIndex = -1
    var connectionState = ConnectionStatusView.ConnectionState.NO_CONNECTION
    var pageNumber = 1
    var lastPosition: Int? = 0

    private val pageStateData: MutableLiveData<ActionEvent> = MutableLiveData()
    /**
     * This resolves to the member extension defined below, so repeated equal events still reach
     * observers.
     */
    val pageState: LiveData<ActionEvent> = pageStateData.distinctUntilChanged()
    var firstLoad = true
    var lastPostIndex = -1

    init {
        analyticsEventTracker.setScreenName("swipe_post")
    }

    // ── Post data ──
    private val postIndexTrigger = MutableLiveData<Int>()
    /**
     * switchMap drops the previous repository LiveData on each new index, so only the latest
     * position's result flows on. For example, index 3 with a filter set calls getPostData(filter,
     * 3, compositeDisposable), while a null filter yields Resource.empty(). The cast holds because
     * switchMap returns a MediatorLiveData, which extends MutableLiveData.
     */
    private var postDataResult: MutableLiveData<Resource<Triple<PostData?, AdData?, List<ServiceNudgeBanner>?>>> =
        postIndexTrigger.switchMap { index ->
            index?.let { position ->
                feedFilter?.let { filter ->
                    swipePostRepository.getPostData(filter, position, compositeDisposable)
                }
            } ?: MutableLiveData(Resource.empty())
        } as MutableLiveData<Resource<Triple<PostData?, AdData?, List<ServiceNudgeBanner>?>>>
    /**
     * Both streams derive from the same result, so each Resource emits once on the error side and
     * once on the data side, including empty results whose data is null.
     */
    val postDataError = postDataResult.switchMap(TripleErrorMapper)
    val postDataValue = postDataResult.switchMap(TripleDataMapper)

    // ── Single post by ID ──
    private val postIdTrigger = MutableLiveData<Int>()
    /**
     * This follows the same switch pattern as the position trigger, but needs no feed state and
     * passes no disposable container.
     */
    private var postResult: MutableLiveData<Resource<Post?>> =
        postIdTrigger.switchMap { postId ->
            postId?.let { swipePostRepository.getPost(it) } ?: MutableLiveData(Resource.empty())
        } as MutableLiveData<Resource<Post?>>
    val postError = postResult.switchMap(PostErrorMapper)
    val postValue = postResult.switchMap(PostDataMapper)

    // ── Unified post ──
    private val unifiedPostTrigger = MutableLiveData<Int>()
    /**
     * A null unifiedFeed at trigger time produces Resource.empty() rather than a call, so the feed
     * must be assigned first.
     */
    private var unifiedResult: MutableLiveData<Resource<UnifiedPostData?>> =
        unifiedPostTrigger.switchMap { index ->
            index?.let { position ->
                unifiedFeed?.let { feed ->
                    swipePostRepository.getUnifiedPostData(feed, position)
                }
            } ?: MutableLiveData(Resource.empty())
        } as MutableLiveData<Resource<UnifiedPostData?>>
    val unifiedError = unifiedResult.switchMap(UnifiedErrorMapper)
    val unifiedValue = unifiedResult.switchMap(UnifiedDataMapper)

    /**
     * This is filled from outside this class and is separate from the banner list carried inside
     * the post Triple.
     */
    val nudgeBanners: MutableLiveData<List<ServiceNudgeBanner>> = MutableLiveData()

    // Re-emits every value of this source through a MediatorLiveData.
    fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
        val liveData = MediatorLiveData<T>()
        liveData.addSource(this) { liveData.value = it }
        return liveData
    }

    /**
     * Stateless mappers shared by every instance; each call wraps one part of a Resource in a new
     * MutableLiveData that already holds that value.
     */
    companion object {
        private object TripleDataMapper : (Resource<Triple<PostData?, AdData?, List<ServiceNudgeBanner>?>>) -> LiveData<Triple<PostData?, AdData?, List<ServiceNudgeBanner>?>?> {
            override fun invoke(v: Resource<Triple<PostData?, AdData?, List<ServiceNudgeBanner>?>>): LiveData<Triple<PostData?, AdData?, List<ServiceNudgeBanner>?>?> {
                return MutableLiveData(v.data)
            }
        }

        /**
         * Emits on every result, success included, so observers tell errors apart by the status,
         * not by the emission itself.
         */
        private object TripleErrorMapper : (Resource<Triple<PostData?, AdData?, List<ServiceNudgeBanner>?>>) -> LiveData<Pair<ApiCallStatus?, String?>> {
            override fun invoke(v: Resource<Triple<PostData?, AdData?, List<ServiceNudgeBanner>?>>): LiveData<Pair<ApiCallStatus?, String?>> {
                return MutableLiveData(Pair(v.status, v.message))
            }
        }

        private object PostDataMapper : (Resource<Post?>) -> LiveData<Post?> {
            override fun invoke(v: Resource<Post?>): LiveData<Post?> {
                return MutableLiveData(v.data)
            }
        }

        private object PostErrorMapper : (Resource<Post?>) -> LiveData<Pair<ApiCallStatus?, String?>> {
            override fun invoke(v: Resource<Post?>): LiveData<Pair<ApiCallStatus?, String?>> {
                return MutableLiveData(Pair(v.status, v.message))
            }
        }

        private object UnifiedDataMapper : (Resource<UnifiedPostData?>) -> LiveData<UnifiedPostData?> {
            override fun invoke(v: Resource<UnifiedPostData?>): LiveData<UnifiedPostData?> {
                return MutableLiveData(v.data)
            }
        }

        private object UnifiedErrorMapper : (Resource<UnifiedPostData?>) -> LiveData<Pair<ApiCallStatus?, String?>> {
            override fun invoke(v: Resource<UnifiedPostData?>): LiveData<Pair<ApiCallStatus?, String?>> {
                return MutableLiveData(Pair(v.status, v.message))
            }
        }
    }
}
