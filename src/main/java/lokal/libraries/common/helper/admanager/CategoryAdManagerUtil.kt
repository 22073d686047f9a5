/*
 * Decides per category placement whether to serve cached native ads from the shared
 * CategoryAdManager state or to request more. If enough are cached, loadAdIfNeeded hands them
 * straight to adLoadedListener; otherwise loadAdManagerAd launches requestCategoryAds with the
 * placement's config. loadAdIfNeeded and removeCachedAd must build the cache key the same way,
 * from englishName, the tag id and a feed/article suffix. Requests run on this object's own
 * coroutine scope, which onDestroy cancels once the object observes a lifecycle.
 */
package lokal.libraries.common.helper.admanager

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ads.CategoryAdManager
import ads.CoroutineScopeHolder
import adloading.AdManagerEvent as CategoryAdLoadedEvent
import app.analytics4.ArticleAdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdsConfigV3
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.posts.Tag
import kotlin.coroutines.CoroutineContext

class CategoryAdManagerUtil(
    private val activity: Activity
) : CoroutineScope, LifecycleObserver {

    /**
     * SupervisorJob keeps one failed request coroutine from cancelling the others, and
     * Main.immediate runs a launch at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * CategoryAdManager is referenced as an object, so the category states map read and edited
     * here is shared by every instance of this class.
     */
    private val adManager = CategoryAdManager
    /**
     * Called directly with cached ads in loadAdIfNeeded, and also passed to requestCategoryAds for
     * ads loaded by a new request.
     */
    var adLoadedListener: ((CategoryAdLoadedEvent) -> Unit)? = null

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // CoroutineScope.cancel cancels the Job in coroutineContext, which stops request
        // coroutines still running. This only runs if the object was added as an observer to a
        // lifecycle.
        cancel()
    }

    /**
     * categoryId is the cache key built by loadAdIfNeeded, not a raw category id. A placement
     * whose config is null requests nothing, and the listener is not called.
     */
    private fun loadAdManagerAd(category: Category, categoryId: String, placementType: ArticleAdType) {
        val adsConfig: AdsConfigV3?
        val adsSource : String?

        when (placementType) {
            ArticleAdType.FEED -> {
                adsConfig = category.feedAdsConfig
                adsSource = "scroll_feed"
            }

            ArticleAdType.ARTICLE_SCROLL -> {
                adsConfig = category.scrollAdsConfig
                adsSource = "article_feed"
            }

            ArticleAdType.ARTICLE_SWIPE -> {
                adsConfig = category.swipeAdsConfig
                adsSource = "swipe_feed"
            }

            ArticleAdType.UNIFIED_FEED -> {
                adsConfig = category.nudgeAdsConfig
                adsSource = "unified_feed"
            }
        }

        if (adsConfig != null) {
            launch {
                adManager.requestCategoryAds(
                    activity,
                    categoryId,
                    adsSource,
                    category.englishName,
                    adsConfig.inFeed,
                    adLoadedListener
                )
            }
        }
    }

    fun removeCachedAdForPlacement(category: Category?, placementType: ArticleAdType) {
        removeCachedAd(category, null, placementType)
    }

    fun removeCachedAd(category: Category?, tag: Tag?, placementType: ArticleAdType) {
        if (category == null) return

        // Without a tag the id part is empty, so englishName "news" gives "news__feed", while tag
        // id 7 gives "news_7_feed".
        val tagId = (tag?.id ?: "").toString()

        // UNIFIED_FEED falls under "_feed" here, as loadAdIfNeeded keys it under "_feed".
        // Its cached ads are therefore removed through this path.
        val categoryId = if (placementType == ArticleAdType.FEED || placementType == ArticleAdType.UNIFIED_FEED) {
            "${category.englishName}_${tagId}_feed"
        } else {
            "${category.englishName}_${tagId}_article"
        }

        if (adManager.getCategoryStates().containsKey(categoryId)) {
            adManager.getCategoryStates().remove(categoryId)
        }
    }

    fun loadAdForPlacement(category: Category?, placementType: ArticleAdType, adIndex: Int) {
        loadAdIfNeeded(category, null, placementType, adIndex)
    }

    /**
     * A null category is ignored. The cache key is built the same way as in removeCachedAd, where
     * UNIFIED_FEED also maps to "_feed".
     */
    fun loadAdIfNeeded(category: Category?, tag: Tag?, placementType: ArticleAdType, adIndex: Int) {
        if (category == null) return

        val tagId = (tag?.id ?: "").toString()

        val categoryId = if (placementType == ArticleAdType.FEED || placementType == ArticleAdType.UNIFIED_FEED) {
            "${category.englishName}_${tagId}_feed"
        } else {
            "${category.englishName}_${tagId}_article"
        }

        // The result is null when the key has no state yet, which counts as zero ads and leads to
        // a new request.
        val ads = adManager.getCategoryStates()[categoryId]?.ads

        // Enough cached ads beyond the requested index: hand them out instead of loading more
        if ((ads?.size ?: 0) > (adIndex + 5)) {
            // Example: adIndex 3 needs more than 8 cached ads. With 9, they are sent sorted by
            // order and no request is made; with 8 or fewer, a request starts. sortedWith returns
            // a new list and leaves the cached order as it is.
            adLoadedListener?.invoke(
                CategoryAdLoadedEvent(
                    "category_ad_manager_ad_loaded",
                    ads?.sortedWith(NativeAdComparator()),
                    categoryId
                )
            )
            return
        }

        loadAdManagerAd(category, categoryId, placementType)
    }

    private class NativeAdComparator : Comparator<AdMobNativeAd> {
        /**
         * compareValues puts a null order, if order can be null, before any non-null one.
         */
        override fun compare(a: AdMobNativeAd, b: AdMobNativeAd): Int = compareValues(a.order, b.order)
    }
}
