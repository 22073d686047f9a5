/*
 * Reads in-stream video ad settings from a JSON config string stored in preferences and builds the
 * ad request URL. Every getter parses the stored string afresh and falls back to a fixed default
 * when the string is empty, malformed or lacks the key, so callers always get a value. Per-feed
 * settings live under the feed's key, while start position, interval and timeout sit at the top
 * level. The URL builder takes a category's ad unit or the swipe feed tag and appends location,
 * language and app version targeting as a double-encoded cust_params value.
 */
package app.ads

import android.content.Context
import android.net.Uri
import app.media.AppInfoUtils
import app.media.DeviceInfoUtils
import logging.DebugLogger
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.PrefUtils
import app.env.AppContext
import org.json.JSONObject

object InStreamAdConfig {

    /**
     * True only when the feed's section sets show_in_stream_video_ad to true; an empty config, a
     * missing section or a missing key all disable ads.
     */
    fun isInStreamVideoAdEnabled(feedType: FeedType) : Boolean {
        return try {
            val config = JSONObject(
                PrefUtils.getString(
                    AppContext.application,
                    "in_stream_video_ads_config", ""
                )
            )
            config.getJSONObject(feedType.feedKey).getBoolean(
                "show_in_stream_video_ad"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    fun getAdStartPosition() : Int{
        return getRemoteConfigInt("ad_start_position", 0)
    }

    /**
     * Reads ad_load_time_interval from the swipe feed section, so an unset value gives 60_000.
     */
    fun getSwipeLoadTimeInterval(): Int {
        return getAdLoadTimeInterval(feedType = FeedType.SWIPE)
    }

    fun getAdLoadTimeInterval(feedType: FeedType): Int {
        return try {
            val config = JSONObject(
                PrefUtils.getString(
                    AppContext.application,
                    "in_stream_video_ads_config", ""
                )
            )
            config.getJSONObject(feedType.feedKey).getInt(
                "ad_load_time_interval"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            60_000
        }
    }

    fun getAdTag(feedType: FeedType): String{
        return try {
            val config = JSONObject(
                PrefUtils.getString(
                    AppContext.application,
                    "in_stream_video_ads_config", ""
                )
            )
            config.getJSONObject(feedType.feedKey).getString(
                "in_stream_video_ad_tag"
            )
        } catch (e: Exception) {
            // An empty tag later makes appendCustomParams return an empty URL.
            e.printStackTrace()
            ""
        }
    }

    fun getAdInterval(): Int {
        return getRemoteConfigInt("ad_interval", 2)
    }

    /**
     * Builds the in-stream ad URL from the category's ad unit, or the swipe feed ad tag
     * when the category has none, and appends the cust_params targeting parameters.
     */
    fun buildInStreamAdUrl(category: Category?): String {
        // Get base URL from category config or fall back to default
        var baseUrl = category?.categoryConfig?.adsConfigV3?.articleSwipe?.videoInStreamAds?.adUnit ?: ""
        // A null category or any missing link in the config chain also lands here through the
        // empty-string fallback.
        if(baseUrl.isEmpty()){
            baseUrl = getAdTag(FeedType.SWIPE)
        }
        val context = AppContext.application
        // Without an application context the URL is returned with no targeting parameters.
        if (context != null) {
            baseUrl = appendCustomParams(baseUrl, context)
        }

        return baseUrl
    }

    /**
     * Appends custom targeting parameters to the ad URL.
     * Builds the cust_params string from app context.
     */
    private fun appendCustomParams(adTag: String, context: Context): String {
        // Keeps an empty base URL empty rather than producing a bare cust_params string.
        if (adTag.isEmpty()) return ""

        // Each pair below is followed by %26, the encoded ampersand, so the whole list stays a
        // single value of cust_params.
        val sb = StringBuilder()

        // Language - always include
        val language = FontUtils.getSelectedLanguage(context, false)
        sb.append(buildQueryParam("language", language))
        sb.append("%26")

        // Microlocation ID - always include
        val microlocationId = DeviceInfoUtils.getConstituencyId(context)
        sb.append(buildQueryParam("microlocation_id", microlocationId.toString()))
        sb.append("%26")

        // State ID - always include
        val stateId = DeviceInfoUtils.getStateId(context)
        sb.append(buildQueryParam("state_id", stateId.toString()))
        sb.append("%26")

        // District ID - always include
        val districtId = DeviceInfoUtils.getLocationId(context)
        sb.append(buildQueryParam("district_id", districtId))
        sb.append("%26")

        // Version Code - always include
        val versionCode = AppInfoUtils.getVersionCode(context)
        sb.append(buildQueryParam("version_no", versionCode.toString()))
        sb.append("%26")

        // Version Name - optional
        val versionName = AppInfoUtils.getVersionName(context)
        if (!versionName.isNullOrEmpty()) {
            sb.append(buildQueryParam("version_name", versionName))
            sb.append("%26")
        }

        // State (English) - optional
        val state = DeviceInfoUtils.getStateNameEnglish(context)
        if (state.isNotEmpty()) {
            sb.append(buildQueryParam("state", state))
            sb.append("%26")
        }

        // District - optional
        val district = DeviceInfoUtils.getDistrictName(context)
        if (!district.isNullOrEmpty()) {
            sb.append(buildQueryParam("district", district))
            sb.append("%26")
        }

        // Microlocation - optional
        val microlocation = DeviceInfoUtils.getConstituencyName(context)
        if (!microlocation.isNullOrEmpty()) {
            sb.append(buildQueryParam("microlocation", microlocation))
            sb.append("%26")
        }

        // Drop the trailing encoded separator
        var params = sb.toString()
        // For example language%3Den%26state_id%3D5%26 becomes language%3Den%26state_id%3D5;
        // sb.length equals params.length here.
        if (params.endsWith("%26")) {
            params = params.substring(0, sb.length - 3)
        }

        var finalUrl = adTag
        // If parsing or reading the query names throws, as queryParameterNames does for a
        // non-hierarchical URI, the tag is returned without targeting.
        try {
            val uri = Uri.parse(adTag)
            val paramNames = uri.queryParameterNames
            // An existing query decides the joiner: a tag that already has parameters gets
            // &cust_params=, one without gets ?cust_params=.
            if (params.isNotEmpty()) {
                if (paramNames.isNotEmpty()) {
                    finalUrl = "$adTag&cust_params=$params"
                } else {
                    finalUrl = "$adTag?cust_params=$params"
                }
            }
        } catch (e: Throwable) {

        }

        DebugLogger.log("In-stream url $finalUrl")
        return finalUrl
    }

    /**
     * Builds a query parameter string with the given key and value.
     * Key and value are joined with %3D, the encoded equals sign.
     */
    private fun buildQueryParam(key: String?, value: String?): String {
        if (key.isNullOrEmpty() || value.isNullOrEmpty()) {
            return ""
        }
        // The value is encoded twice, so a space becomes %20 and then %2520, while the key is
        // inserted as is.
        return "$key%3D${Uri.encode(Uri.encode(value))}"
    }

    fun getAdLoadTimeout(): Int {
        return getRemoteConfigInt("ad_load_time_out", 3000)
    }

    /**
     * Reads an integer at the top level of the config rather than inside a feed section; getInt
     * also accepts a numeric string, and any failure yields defaultValue.
     */
    fun getRemoteConfigInt(remoteConfigKeyName: String, defaultValue: Int): Int {
        return try {
            val config = JSONObject(
                PrefUtils.getString(
                    AppContext.application,
                    "in_stream_video_ads_config", ""
                )
            )
            config.getInt(remoteConfigKeyName)

        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    /**
     * The global swipe flag acts as a master switch; once it is on, a null category or one without
     * its own showAd setting counts as enabled.
     */
    fun isVideoAdEnabledForCategory(category: Category?): Boolean {
        val globalAdsConfigEnabled = isInStreamVideoAdEnabled(FeedType.SWIPE)
        if (!globalAdsConfigEnabled) return false
        return category?.categoryConfig?.adsConfigV3?.articleSwipe?.videoInStreamAds?.showAd ?: true
    }
}
