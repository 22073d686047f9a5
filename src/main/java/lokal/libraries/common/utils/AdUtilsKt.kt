/*
 * Reads ad settings that are stored as JSON strings in preferences, builds ad requests with
 * targeting values, and filters native ads. Each config reader parses one PrefUtils string with
 * JSONObject and catches every exception, returning a fixed fallback when the string cannot be
 * parsed or the key is absent. The three request builders attach the same location, version, RAM
 * and brand targeting, but only when a publisher id exists. The RAM label is computed once and
 * then reused by every builder. The list helpers keep ads younger than 45 minutes, pick ads by
 * label, and drop ads that are already displayed.
 */
@file:JvmName("AdUtilsKt")

package lokal.libraries.common.utils

import adrequest.AdLoaderBuilderFactory
import adrequest.AdLoaderBuilderFactory.AdLoaderBuilder
import app.analytics4.AdsPlacementType
import app.analytics4.ArticleAdType
import app.analytics4.InterstitialEligibility
import app.analytics2.AnalyticsEventBuilder
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.gson.Gson
import app.env.AppContext
import app.helpers.DeviceMetadata
import app.models.FeedItem
import app.media.NetworkUtils
import app.media.DeviceInfoUtils.getDistrictName as getDistrict
import app.media.DeviceInfoUtils.getLocationId as getDistrictId
import app.media.DeviceInfoUtils.getConstituencyName as getMicrolocation
import app.media.DeviceInfoUtils.getConstituencyId as getMicrolocationId
import app.media.AppInfoUtils.getPublisherIdentifier as getPublisherId
import app.media.DeviceInfoUtils.getStateName as getState
import app.media.DeviceInfoUtils.getStateId
import app.media.AppInfoUtils.getVersionCode
import app.media.AppInfoUtils.getVersionName
import java.util.LinkedList
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import lokal.libraries.common.api.datamodels.ads.Ad
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd
import lokal.libraries.common.api.datamodels.categories.AdSizes
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.categories.CategoryFeedArticleV3
import org.json.JSONObject
import analytics.AnalyticsEventsTracker

/**
 * Returns null when no application is set, when the config cannot be parsed, or when it has no
 * "category_others" object. Otherwise Gson maps that nested object onto CategoryFeedArticleV3.
 */
fun loadCategoryOthersArticle(): CategoryFeedArticleV3? {
    if (AppContext.application == null) return null
    
    try {
        val ad_units_config = JSONObject(
            PrefUtils.getString(
                AppContext.application,
                "ad_units_config", ""
            )
        )
        return Gson().fromJson(
            ad_units_config.getJSONObject("category_others").toString(),
            CategoryFeedArticleV3::class.java
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Any parse failure or missing flag gives false, so the exit interstitial stays off without
 * config.
 */
fun shouldShowExitInterstitial(context: Context): Boolean {
    try {
        val interstitial_config = JSONObject(
            PrefUtils.getString(
                context, "interstitial_config",
                ""
            )
        )
        return interstitial_config.getBoolean("show_in_app_interstitial_for_exit_interstitial")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * Explicit width and height pairs come first, then named sizes. For example, [{320,50},{null,250}]
 * with ["banner"] gives [320x50, toAdSize("banner")], because the pair with a null height is
 * skipped.
 */
fun buildAdSizes(
    adSizes: List<AdSizes?>?,
    adSizesNames: List<String?>?
): Array<AdSize> {
    val sizes: MutableList<AdSize> = ArrayList()

    for (size in adSizes ?: emptyList()) {
        val width = size?.width
        val height = size?.height
        if (width != null && height != null) {
            sizes.add(AdSize(width, height))
        }
    }

    for (adSize in adSizesNames ?: emptyList()) {
        if (adSize != null) {
            sizes.add(toAdSize(adSize))
        }
    }
    return sizes.toTypedArray()
}

/**
 * Unlike the other flag readers, this falls back to true, so the init event is logged when the
 * config is absent or broken.
 */
fun shouldLogAdsSdkInitEvent(): Boolean {
    try {
        val ads_general_config = JSONObject(
            PrefUtils.getString(
                AppContext.application,
                "ads_general_config", ""
            )
        )
        return ads_general_config.getBoolean("log_ads_sdk_init_event")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return true
}

/**
 * Adds one bundle entry per adapter and logs one event. Nothing is logged when
 * shouldLogAdsSdkInitEvent returns false.
 */
fun reportAdapterStatuses(
    adapterStatusMap: Map<String, AdapterStatus>,
    analyticsEventsTracker: AnalyticsEventsTracker
) {
    if (shouldLogAdsSdkInitEvent()) {
        val eventAttributes = Bundle()

        for (key in adapterStatusMap.keys) {
            val status = adapterStatusMap[key]
            // Only the text after the last dot is used as the key. For example, "a.b.FooAdapter"
            // becomes "FooAdapter". Two adapters whose names share that last part write to the
            // same key, and the later one wins.
            var adNetwork = key.substringAfterLast(".")
            // Keep at most the last 40 characters of the adapter name
            if (adNetwork.length > 40) {
                // For a 45-character name, the substring starts at index 5 and keeps indices 5 to
                // 44.
                adNetwork = adNetwork.substring(adNetwork.length - 40)
            }
            // A missing status gives the string "null", because toString is called on a nullable
            // value.
            eventAttributes.putString(
                adNetwork,
                status?.initializationState.toString()
            )
        }
        analyticsEventsTracker.logEvent("ads_sdk_initialized", eventAttributes)
    }
}

/**
 * Does nothing when context is null. adNetwork is sent as the ad unit id, and ad type, priority
 * and source are fixed values.
 */
fun trackAdEvent(
    context: Context?,
    eventName: String,
    adPosition: Int,
    adNetwork: String?,
    requestId: String,
    impressionTimestamp: Long,
    contentUrl: String?
) {
    if (context == null) return
    // This single timestamp is used both for the event time and for the diff. For example, if now
    // is 10,500 and impressionTimestamp is 10,000, ad_event_diff_time is "500".
    val timestamp = System.currentTimeMillis()
    val builder = AnalyticsEventBuilder()
        .setAdUnitId(adNetwork)
        .setRequestId(requestId)
        .setPosition(adPosition.toString())
        .setAdType("in_stream_video_ads")
        .addParam("ad_request_priority", "1")
        .setAdSource("ad_manager_ads")
        .setTimestamp(timestamp.toString())
        .addParam("ad_event_diff_time", (timestamp - impressionTimestamp).toString())
        .addParam("network_speed", NetworkUtils.getMobileNetworkGeneration(context))
        .addParam(
            "network_type", NetworkUtils.getConnectionType(
                context
            )
        )

    // The custom value is set only for a non-empty URL.
    if (!contentUrl.isNullOrEmpty()) {
        builder.setCustomValue(contentUrl)
    }

    val bundle = builder.build()
    AnalyticsEventsTracker.getInstance().trackEvent(eventName, "ads", bundle)
}

/**
 * Treats duration as an epoch time in milliseconds and keeps an ad while now is before duration
 * plus 2,700,000 ms. For example, duration 1,000,000 keeps the ad until 3,700,000. A null list
 * gives an empty list.
 */
fun filterFreshAds(adsList: List<AdMobNativeAd>?): List<AdMobNativeAd> {
    val mutableAds = adsList?.toList()
    val tempAdsList: MutableList<AdMobNativeAd> = ArrayList()
    mutableAds?.let {
        for (i in it.indices) {
            // The clock is read again for each ad, so a late ad in a long list is checked against
            // a slightly later time.
            val currentTime = System.currentTimeMillis()
            // Ads are kept for 45 minutes
            if (currentTime < it[i].duration + TimeUnit.MINUTES.toMillis(45L)) {
                tempAdsList.add(it[i])
            }
        }
    }
    return tempAdsList.toList()
}

/**
 * Defaults to false when the preference was never written.
 */
fun shouldPersistAdsData(): Boolean {
    return PrefUtils.getBoolean(AppContext.application, "should_persist_ads_data", false)
}

/**
 * Eligibility is decided by InterstitialEligibility for the in-app placement type.
 */
fun isInAppInterstitialEnabled(context: Context): Boolean {
    return InterstitialEligibility(
            context,
            AdsPlacementType.IN_APP_INTERSTITIAL_ADS
        ).isEligible()
}

/**
 * Uses the same check as isInAppInterstitialEnabled, but for the swipe placement type.
 */
fun isSwipeInAppInterstitialEnabled(context: Context): Boolean {
    return InterstitialEligibility(
            context,
            AdsPlacementType.SWIPE_IN_APP_INTERSTITIAL_ADS
        ).isEligible()
}

/**
 * A null category, null scroll config or null inFeed all give false.
 */
fun hasAdSizesConfig(category: Category?): Boolean =
    category?.getScrollAdsConfig()?.inFeed?.adSizes != null

fun hasAdsList(category: Category?): Boolean =
    category?.getFeedAdsConfig() != null

fun hasBannerConfig(category: Category?): Boolean =
    category?.getScrollAdsConfig() != null


/**
 * Reads the same "dorvador_ads_config" preference as isDorvadorInterstitialEnabled, but a
 * different flag. Both fall back to false.
 */
fun isDorvadorAdsEnabled(context: Context): Boolean {
    try {
        val dorvador_ads_config = JSONObject(
            PrefUtils.getString(
                context, "dorvador_ads_config",
                ""
            )
        )
        return dorvador_ads_config.getBoolean("enable_dorvador_ads")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * Accepts a null context, which is passed straight to PrefUtils.
 */
fun isDorvadorInterstitialEnabled(context: Context?): Boolean {
    try {
        val dorvador_ads_config = JSONObject(
            PrefUtils.getString(
                context, "dorvador_ads_config",
                ""
            )
        )
        return dorvador_ads_config.getBoolean("enable_dorvador_interstitial_ads")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * When the publisher id is null or empty, the request carries no PPID and no custom targeting at
 * all. Otherwise every targeting key is sent, with "" or "-1" in place of null lookups.
 */
fun buildAdManagerRequest(
    context: Context,
    position: List<Int>? = emptyList()
): AdManagerAdRequest {
    // A null or empty list gives an empty position list, and [3, 7] gives ["3", "7"].
    val stringPosition = position?.takeIf { it.isNotEmpty() }
            ?.map { it.toString() } ?: emptyList()

    return if (getPublisherId(context).isNullOrEmpty()) {
        AdManagerAdRequest.Builder().build()
    } else {
        AdManagerAdRequest.Builder()
            .setPublisherProvidedId(getPublisherId(context) ?: "")
            .addCustomTargeting("language", FontUtils.getSelectedLanguage(context, false))
            .addCustomTargeting("microlocation", getMicrolocation(context) ?: "")
            .addCustomTargeting("microlocation_id", getMicrolocationId(context).toString())
            .addCustomTargeting("state_id", getStateId(context).toString())
            .addCustomTargeting("state", getState(context) ?: "")
            .addCustomTargeting("district", getDistrict(context) ?: "")
            .addCustomTargeting("district_id", getDistrictId(context) ?: "-1")
            .addCustomTargeting("version_name", getVersionName(context) ?: "")
            .addCustomTargeting("version_no", AppContext.versionCode.toString())
            .addCustomTargeting("position", stringPosition)
            .addCustomTargeting("RAM", getRamLabel())
            .addCustomTargeting("BRAND", DeviceMetadata.getBrand() ?: "")
            .build()
    }
}

/**
 * Builds the same targeting as buildAdManagerRequest, then appends the bundle entries. The bundle
 * is ignored when there is no publisher id.
 */
fun buildAdManagerRequestWithBundle(
    context: Context,
    position: List<Int>?,
    customTargetingBundle: Bundle
): AdManagerAdRequest {
    val stringPosition = position?.takeIf { it.isNotEmpty()} ?.map { it.toString() } ?: emptyList()
    return if (getPublisherId(context).isNullOrEmpty()) {
        AdManagerAdRequest.Builder().build()
    } else {
        val builder = AdManagerAdRequest.Builder()
            .setPublisherProvidedId(getPublisherId(context) ?: "")
            .addCustomTargeting("language", FontUtils.getSelectedLanguage(context, false))
            .addCustomTargeting("microlocation", getMicrolocation(context) ?: "")
            .addCustomTargeting("microlocation_id", getMicrolocationId(context).toString())
            .addCustomTargeting("state_id", getStateId(context).toString())
            .addCustomTargeting("state", getState(context) ?: "")
            .addCustomTargeting("district", getDistrict(context) ?: "")
            .addCustomTargeting("district_id", getDistrictId(context) ?: "-1")
            .addCustomTargeting("version_name", getVersionName(context) ?: "")
            .addCustomTargeting("version_no", getVersionCode(context).toString())
            .addCustomTargeting("position", stringPosition)
            .addCustomTargeting("RAM", getRamLabel())
            .addCustomTargeting("BRAND", DeviceMetadata.getBrand() ?: "")
        // Every non-null bundle entry becomes an extra custom targeting value
        for (key in customTargetingBundle.keySet()) {
            // Each value is sent as its toString form, so an Int 5 becomes "5". Bundle keys are
            // added after the built-in keys.
            if (customTargetingBundle.containsKey(key) && customTargetingBundle.get(key) != null) {
                builder.addCustomTargeting(key, customTargetingBundle.get(key).toString())
            }
        }
        builder.build()
    }
}

/**
 * Unlike the request builders, publisher id and location targeting are read from the application,
 * not from context, and no "position" key is sent. A null adUnitId becomes "".
 */
fun buildAdLoaderRequest(
    context: Context,
    adUnitId: String?,
): AdLoaderBuilder {
    // Returns the builder without calling build, so callers can add more settings before the load.
    return if (getPublisherId(AppContext.application).isNullOrEmpty()) {
        AdLoaderBuilderFactory.create(context, adUnitId ?: "")
    } else {
        AdLoaderBuilderFactory.create(context, adUnitId ?: "")
            .setPublisherProvidedId(getPublisherId(AppContext.application) ?: "")
            .addCustomTargeting("language", FontUtils.getSelectedLanguage(context, false))
            .addCustomTargeting("microlocation", getMicrolocation(AppContext.application) ?: "")
            .addCustomTargeting(
                "microlocation_id", getMicrolocationId(AppContext.application).toString()
            )
            .addCustomTargeting("state_id", getStateId(AppContext.application).toString())
            .addCustomTargeting("state", getState(AppContext.application) ?: "")
            .addCustomTargeting("district", getDistrict(AppContext.application) ?: "")
            .addCustomTargeting("district_id", getDistrictId(AppContext.application) ?: "-1")
            .addCustomTargeting("version_name", getVersionName(AppContext.application) ?: "")
            .addCustomTargeting("version_no", AppContext.versionCode.toString())
            .addCustomTargeting("RAM", getRamLabel())
            .addCustomTargeting("BRAND", DeviceMetadata.getBrand() ?: "")
    }
}

/**
 * The result is the 36-character UUID text followed directly by the current millisecond time, with
 * no separator.
 */
fun generateRequestId(): String {
    var uuid = UUID.randomUUID().toString()
    if (!uuid.isNullOrEmpty()) {
        uuid += System.currentTimeMillis()
    }
    return uuid
}

/**
 * Falls back to 3000 when the preference is unset.
 */
fun getAdRequestTimeout(): Long {
    return PrefUtils.getLong(AppContext.application, "ad_request_timeout", 3000)
}

/**
 * Lowercases the name with the default locale and compares it to each constant's toString. Any
 * name that does not match falls back to FLUID.
 */
fun toAdSize(adSize: String): AdSize {
    return when (adSize.lowercase(Locale.getDefault())) {
        AdSize.BANNER.toString() -> AdSize.BANNER
        AdSize.FULL_BANNER.toString() -> AdSize.FULL_BANNER
        AdSize.LARGE_BANNER.toString() -> AdSize.LARGE_BANNER
        AdSize.LEADERBOARD.toString() -> AdSize.LEADERBOARD
        AdSize.MEDIUM_RECTANGLE.toString() -> AdSize.MEDIUM_RECTANGLE
        AdSize.WIDE_SKYSCRAPER.toString() -> AdSize.WIDE_SKYSCRAPER
        else -> AdSize.FLUID
    }
}

/**
 * Returns the "iu" query parameter of the ad tag. A null tag, a missing parameter or any exception
 * while parsing gives "".
 */
fun extractAdUnitId(adTag: String?): String {
    return runCatching {
        adTag?.let {
            Uri.parse(it).getQueryParameter("iu")
        }.orEmpty()
    }.getOrElse { "" }
}

fun getArticleAdType(isArticleSwipe: Boolean): ArticleAdType {
    return if (isArticleSwipe) ArticleAdType.ARTICLE_SWIPE else ArticleAdType.ARTICLE_SCROLL
}

/**
 * Type 1023 returns 4 before the creatives are checked. Otherwise the first creative's type is
 * returned. A null ad or no creatives gives 0.
 */
fun getAdCreativeType(ad: Ad?): Int {
    ad?.let {
        if (ad.type == 1023) {
            return 4
        }
        val creatives = it.creatives
        if (!creatives.isNullOrEmpty()) {
            return creatives[0].creativeType
        }
    }
    return 0
}

fun getAppOpenAdConfigInt(adsPlacementType: AdsPlacementType, key: String): Int {
    // -1 is the fallback for no application, an unparsable config, a missing placement object or a
    // missing key.
    if (AppContext.application == null) return -1
    try {
        val appOpenAdConfig = JSONObject(
            PrefUtils.getString(
                AppContext.application, "app_open_ad_config",
                ""
            )
        )
        // A null placement key looks up the "" entry.
        return appOpenAdConfig.getJSONObject(adsPlacementType.getPlacementKey() ?: "").getInt(key)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return -1
}

/**
 * Same fallback rules as getAppOpenAdConfigInt, but the key is read from the top level of the
 * config.
 */
fun getBottomLeaderboardConfigInt(key: String): Int {
    if (AppContext.application == null) return -1
    try {
        val bottomLeaderboardAdConfig = JSONObject(
            PrefUtils.getString(
                AppContext.application,
                "bottom_leaderboard_ad_config", ""
            )
        )
        return bottomLeaderboardAdConfig.getInt(key)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return -1
}

/**
 * Falls back to 200 when "ads_config" is missing, cannot be parsed, or has no such key.
 */
fun getParallelAdLoadDelay(): Int {
    val adsConfig = PrefUtils.getString(
        AppContext.application,
        "ads_config", ""
    )
    var adManagerAdParallelLoadDelay: Int
    try {
        adManagerAdParallelLoadDelay = JSONObject(adsConfig).getInt("ad_manager_parallel_ad_load_delay")
    } catch (e: Exception) {
        adManagerAdParallelLoadDelay = 200
        e.printStackTrace()
    }
    return adManagerAdParallelLoadDelay
}

/**
 * Runs RamLabelSupplier on the first getRamLabel call only. The default lazy mode is synchronized,
 * so concurrent callers still see one computed value.
 */
private val ramLabel: Lazy<String> = lazy(RamLabelSupplier)

fun getRamLabel(): String {
    return ramLabel.value
}

/**
 * Shared by the two interstitial timing getters below. defaultValue survives only if parsing or
 * the lookup fails.
 */
private fun getInterstitialConfigLong(
    context: Context,
    config: String,
    defaultValue: Long
): Long {
    var configValue = defaultValue
    try {
        val interstitialConfig = JSONObject(
            PrefUtils.getString(context, "interstitial_config", "")
        )
        configValue = interstitialConfig.getLong(config)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return configValue
}

/**
 * Falls back to 120 when the interstitial config lacks this key.
 */
fun getInAppInterstitialStartShowTime(context: Context): Long {
    return getInterstitialConfigLong(
        context,
        "in_app_interstitial_start_show_time", 120
    )
}

/**
 * Falls back to 180 when the interstitial config lacks this key.
 */
fun getInAppInterstitialInterval(context: Context): Long {
    return getInterstitialConfigLong(
        context,
        "in_app_interstitial_interval", 180
    )
}

/**
 * Precondition: every item must be an AdMobNativeAd, otherwise the cast throws. Labels are matched
 * by exact equality, and a null or empty list gives an empty list.
 */
fun filterAdsByType(
    type: String,
    newList: LinkedList<FeedItem>?
): List<AdMobNativeAd> {
    var adList: MutableList<AdMobNativeAd> = ArrayList()
    if (!newList.isNullOrEmpty()) {
        adList = newList
            .map { it as AdMobNativeAd }
            .filter { it.label == type }
            .toMutableList()
    }
    return adList
}

/**
 * Falls back to 2 when the key is missing or the config cannot be parsed.
 */
fun getExternalCategoryFeedAdCount(): Int {
    val adsConfig = PrefUtils.getString(AppContext.application, "ads_config", "")
    var ads_load_category_feed: Int
    try {
        ads_load_category_feed = JSONObject(adsConfig).getInt("num_external_ads_load_category_feed")
    } catch (e: Exception) {
        ads_load_category_feed = 2
        e.printStackTrace()
    }
    return ads_load_category_feed
}

/**
 * Falls back to 2 when the key is missing or the config cannot be parsed.
 */
fun getExternalRecommendationFeedAdCount(): Int {
    val adsConfig = PrefUtils.getString(AppContext.application, "ads_config", "")
    var ads_load_recommendation_feed: Int
    try {
        ads_load_recommendation_feed =
            JSONObject(adsConfig).getInt("num_external_ads_load_recommendation_feed")
    } catch (e: Exception) {
        ads_load_recommendation_feed = 2
        e.printStackTrace()
    }
    return ads_load_recommendation_feed
}

/**
 * Removes new ads that are equal to any displayed item. A null or empty displayed list returns
 * newList unchanged.
 */
fun excludeDisplayedAds(
    displayedAdsList: List<FeedItem>?,
    newList: List<AdMobNativeAd>
): List<AdMobNativeAd> {
    var adList: List<AdMobNativeAd> = newList
    if (!displayedAdsList.isNullOrEmpty()) {
        adList = newList.filter { it !in displayedAdsList }
    }
    return adList
}
