/*
 * Whether an ad placement may show ads, read from the cached remote configs: app-open placements
 * from "app_open_ad_config", interstitials from "interstitial_config" (one object per placement
 * key), and feeds from the category's ads config.
 */
package app.analytics4

import android.content.Context
import com.google.gson.Gson
import lokal.libraries.common.api.datamodels.categories.AdUnit
import lokal.libraries.common.api.datamodels.categories.AdsConfigV3
import lokal.libraries.common.api.datamodels.categories.CategoryConfig
import lokal.libraries.common.utils.PrefUtils
import org.json.JSONObject

class InterstitialEligibility @JvmOverloads constructor(
    context: Context?,
    val adsPlacementType: AdsPlacementType,
    val categoryId: Int = -1,
    val articleAdType: ArticleAdType? = null,
    categoryConfig: CategoryConfig? = null
) {
    constructor(context: Context?, articleAdType: ArticleAdType, adsPlacementType: AdsPlacementType) :
        this(context, adsPlacementType, -1, articleAdType, null)

    private val placementConfig: JSONObject? = try {
        val configKey = when (adsPlacementType) {
            AdsPlacementType.APP_OPEN_LAUNCH_ADS, AdsPlacementType.APP_OPEN_TRANSITION_ADS -> "app_open_ad_config"
            else -> "interstitial_config"
        }
        JSONObject(PrefUtils.getString(context, configKey, "")).optJSONObject(adsPlacementType.placementKey)
    } catch (e: Exception) {
        null
    }

    private val feedAdsConfig: AdsConfigV3? = run {
        val feedConfig = categoryConfig?.adsConfigV3
        when (articleAdType) {
            ArticleAdType.FEED -> feedConfig?.feed
            ArticleAdType.ARTICLE_SCROLL -> feedConfig?.articleScroll
            ArticleAdType.ARTICLE_SWIPE -> feedConfig?.articleSwipe
            ArticleAdType.UNIFIED_FEED -> feedConfig?.unifiedFeed
            null -> null
        }
    }

    val frequencyCap: Int = placementConfig?.optInt("fcap", -1) ?: -1

    val adTimeout: Long = placementConfig?.optLong("ad_timeout", -1L) ?: -1L

    val configAdUnits: List<AdUnit> = readAdUnits("ad_units")

    val fallbackAdUnits: List<AdUnit> = readAdUnits("fallback_ad_units")

    val isConfigEnabled: Boolean
        get() = isEnabled() && configAdUnits.isNotEmpty()

    val isFallbackEnabled: Boolean
        get() = isEnabled() && fallbackAdUnits.isNotEmpty()

    private fun readAdUnits(key: String): List<AdUnit> {
        val units = placementConfig?.optJSONArray(key) ?: return emptyList()
        return Gson().fromJson(units.toString(), Array<AdUnit>::class.java).toList()
    }

    fun isEnabled(): Boolean = placementConfig?.optBoolean("enabled", false) ?: false

    /** The placement is on; its daily cap ([frequencyCap], -1 when absent) is checked by the ad managers. */
    fun isEligible(): Boolean = isEnabled()

    /** Feeds: network or dorvador ads are shown in the feed. */
    fun isAdsEnabled(): Boolean {
        val showAds = feedAdsConfig?.inFeed?.showAds ?: return false
        return showAds.networkAds == true || showAds.dorvadorAds == true || showAds.lokalAds == true
    }

    fun shouldShowAds(): Boolean = isAdsEnabled()

    /** Feeds: the server mixes its own (lokal) ads into the feed pages. */
    fun shouldFetchWithAds(): Boolean = feedAdsConfig?.inFeed?.showAds?.lokalAds == true
}
