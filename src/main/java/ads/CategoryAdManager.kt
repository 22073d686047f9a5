/*
 * Keeps a per-category cache of native ads and refills it on demand. requestCategoryAds creates a
 * CategoryState the first time a category is seen, refillCategory drops stale ads and starts
 * loadAds unless a load is already running, and loadAds builds one request flow per slot and
 * combines them. The combined results go into pendingAds, and a loaded event is then posted on the
 * main thread. The loading flag and index inside each CategoryState are shared by these steps, and
 * all state lives in this singleton.
 */
package ads

import adloaders.GamNativeAdLoader
import adloaders.DorvadorNativeAdLoader
import adloaders.AdListenerRegistry
import adloaders.AdMobNativeAdLoader
import adloading.AdManagerEvent
import adloading.CategoryState
import android.app.Activity
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdDataV3
import lokal.libraries.common.api.datamodels.categories.AdSizes
import lokal.libraries.common.api.datamodels.categories.AdUnit
import lokal.libraries.common.utils.filterFreshAds
import lokal.libraries.common.utils.getExternalCategoryFeedAdCount
import lokal.libraries.common.utils.isDorvadorAdsEnabled
import java.util.UUID

object CategoryAdManager {
    /**
     * When false, loadAds stops before issuing any request that would use Dorvador units.
     */
    private var canRequestAds = false
    private var networkAvailable = false
    /**
     * Together with networkAvailable, this caches the result of the first Dorvador check, so later
     * changes are not picked up.
     */
    private var networkChecked = false
    /**
     * Read once when the object is initialised. It sets how many request flows each loadAds call
     * creates.
     */
    internal val fetchCount = getExternalCategoryFeedAdCount()
    internal val categoryCache = HashMap<String, CategoryState>()
    /**
     * Maps an AdUnit type to its loader: 1 is GAM, 3 is AdMob and 5 is Dorvador.
     * FetchAdContinuation looks loaders up by unit.type.
     */
    internal val feedRegistry = AdListenerRegistry()

    init {
        feedRegistry.register(1, GamNativeAdLoader())
        feedRegistry.register(3, AdMobNativeAdLoader())
        feedRegistry.register(5, DorvadorNativeAdLoader())
    }

    /**
     * showAds is true only when dorvadorAds is exactly true, so a null adData or a null flag gives
     * false.
     */
    private fun buildCategoryState(adData: AdDataV3?) = CategoryState(
        adData = adData,
        ads = ArrayList(),
        pendingAds = ArrayList(),
        index = 0,
        showAds = adData?.showAds?.dorvadorAds == true,
        loading = false,
    )

    /**
     * Returns a new list with the loaded ads first, followed by the pending ads sorted by order.
     * An unknown or null category gives an empty list, and on an exception whatever was gathered
     * so far is returned.
     */
    internal fun getAdsForCategory(category: String?): List<AdMobNativeAd> {
        val ads: MutableList<AdMobNativeAd> = ArrayList()
        try {
            val currentCategory = categoryCache[category]
            if (currentCategory != null) {
                if (currentCategory.ads.size > 0) {
                    ads.addAll(currentCategory.ads)
                }
                if (currentCategory.pendingAds.isNotEmpty()) {
                    val sortedList = currentCategory.pendingAds.sortedBy { it.order }
                    ads.addAll(sortedList)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return ads
    }

    /**
     * The upstream work runs on Dispatchers.IO. retryCount defaults to 0, and
     * RetryAdLoadContinuation calls this again with the count raised by one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal fun requestAdFlow(
        activity: Activity, feedTypeLabel: String?, categoryNameEng: String?, adUnitIds: List<AdUnit?>, adSizes: HashMap<String, List<AdSizes?>>?, adSizeNames: HashMap<String, List<String>>?, fetchCount: Int, requestId: String, retryCount: Int = 0
    ): Flow<AdMobNativeAd> = callbackFlow<AdMobNativeAd>(
            RequestAdCoroutine(adUnitIds, retryCount, adSizes, adSizeNames, fetchCount, activity, feedTypeLabel, categoryNameEng, requestId)
        ).flowOn(Dispatchers.IO)

    // The Dorvador check is evaluated once and cached.
    private fun checkNetwork(activity: Activity): Boolean {
        if (!networkChecked) {
            networkAvailable = isDorvadorAdsEnabled(activity)
            networkChecked = true
        }
        return networkAvailable
    }

    private suspend fun loadAds(activity: Activity, categoryFeedType : String?, feedTypeLabel: String?, categoryNameEng : String?, adManagerEvent: ((AdManagerEvent) -> Unit)?) {
        val adFlows: MutableList<Flow<AdMobNativeAd>> = mutableListOf()
        // Setting loading before any request makes a concurrent refillCategory skip this category.
        categoryCache[categoryFeedType]?.apply { loading = true}?.also { state ->
            repeat(fetchCount) {
                // This return exits loadAds itself, not just the current repeat pass, so nothing
                // is combined.
                if (state.adData?.adUnits.isNullOrEmpty()) return
                // Dorvador units are used only when the cached network check passes and the state
                // allows Dorvador ads.
                val units = if (checkNetwork(activity) && state.showAds) {
                    if (!canRequestAds) {
                        state.loading = false
                        return
                    }
                    state.adData?.dorvadorAdUnits
                } else {
                    state.adData?.adUnits
                }
                // Each element of units is itself a list of ad units. The index is clamped to the
                // last group: with 3 groups, index 5 picks group 2, and an empty list gives null,
                // which becomes emptyList.
                val unit = if (state.index > (units?.size ?: 0) - 1) units?.getOrNull(units.size - 1) else units?.getOrNull(state.index)
                // The request id is a random UUID with the current millisecond time appended.
                var requestId: String = UUID.randomUUID().toString()
                if (!TextUtils.isEmpty(requestId)) {
                    requestId += System.currentTimeMillis()
                }
                // state.index is passed as the fetchCount argument of requestAdFlow.
                adFlows.add(requestAdFlow(
                    activity, feedTypeLabel,categoryNameEng,unit?: emptyList(),state.adData?.adSizes, state.adData?.adSizeNames, state.index,requestId
                ))
                // The index persists across loads, so each new slot moves on to the next unit
                // group until it reaches the clamp.
                state.apply {
                    index++
                }
            }
        }
        // combine emits only after every flow has emitted at least once. collect suspends until
        // all the flows complete.
        combine(*adFlows.toTypedArray()) { allAds ->
            categoryCache[categoryFeedType]?.pendingAds?.addAll(allAds)
            if (categoryCache[categoryFeedType] != null) {
                val adsForCategory = getAdsForCategory(categoryFeedType)
                // adsForCategory is snapshotted before the launch, and the listener then runs on
                // the main thread.
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    adManagerEvent?.invoke(AdManagerEvent("category_ad_manager_ad_loaded",adsForCategory,categoryFeedType))
                }
            }
            categoryCache[categoryFeedType]?.apply { loading = false }
        }.collect { }
    }

    private suspend fun refillCategory(activity: Activity, category: String?, flowType: String?, categoryNameEng : String?, adManagerEvent: ((AdManagerEvent) -> Unit)?) {
       categoryCache[category]?.apply {
           // Both lists are filtered before deciding whether to load more.
           pendingAds = filterFreshAds(pendingAds).toMutableList()
           ads = filterFreshAds(ads).toMutableList()
       }
       // Skips the load when one is already in progress, so overlapping requests do not start a
       // second batch.
       categoryCache[category]?.takeIf { !it.loading }?.also {
           loadAds(activity, category,flowType, categoryNameEng, adManagerEvent)
       }
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect this manager.
     */
    fun getCategoryStates(): HashMap<String, CategoryState> = categoryCache

    suspend fun requestCategoryAds(activity: Activity?, category: String?, flowType: String?, categoryNameEng: String?, adData: AdDataV3?, adManagerEvent: ((eventAd: AdManagerEvent) -> Unit)?) {
        if (activity == null) {
            return
        }
        if (category != null) {
            // An existing state is kept as it is, so adData from later calls for the same category
            // is ignored.
            if (!categoryCache.containsKey(category)) {
                categoryCache[category] = buildCategoryState(adData)
            }
        }
        // With a null category no state is created, and the refill then finds nothing to do.
        refillCategory(activity, category, flowType, categoryNameEng, adManagerEvent)
    }
}
