/*
 * The device's network state and the network-related settings that remote config stores in
 * preferences.
 */
package app.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import experiments.FeedbackVariant
import lokal.libraries.common.utils.PrefUtils

object NetworkStateUtils {

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isOnline(context: Context?): Boolean = isNetworkAvailable(context)

    /**
     * 0 offline or unknown, 1 for 2G, 2 for 3G, 3 for 4G, 5G or Wi-Fi.
     */
    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        if (!isOnline(context)) return 0
        if (NetworkUtils.getConnectionType(context) == "wifi") return 3
        return when (NetworkUtils.getMobileNetworkGeneration(context)) {
            "2G" -> 1
            "3G" -> 2
            "4G", "5G" -> 3
            else -> 0
        }
    }

    @JvmStatic
    fun isMoEngageEnabled(context: Context?): Boolean =
        PrefUtils.getBoolean(context, "is_moengage_active", false) == true

    @JvmStatic
    fun isSmartlookEnabled(context: Context?): Boolean =
        PrefUtils.getBoolean(context, "is_smartlook_active", false) == true

    /**
     * The samples' upload URL from remote config, or the app's API base URL while none is stored.
     */
    @JvmStatic
    fun getSampleUploadBaseUrl(context: Context?): String =
        PrefUtils.getString(context, "sample_upload_url") ?: AppConfig.getApiBaseUrl()

    @JvmStatic
    fun isConnected(context: Context?): Boolean = NetworkUtils.isNetworkConnected(context)

    /**
     * Wi-Fi, or mobile data faster than 2G.
     */
    @JvmStatic
    fun isConnectionStable(context: Context?): Boolean =
        getNetworkType(context) >= 2

    /** The next feed card is shown in preview only on a stable connection, since its media loads early. */
    @JvmStatic
    fun canPreviewNextCard(context: Context?): Boolean = isConnectionStable(context)

    /** Whether remote config has turned on the check of actions against "invalid_action_list". */
    @JvmStatic
    fun shouldCheckInvalidActions(context: Context?): Boolean =
        PrefUtils.getBooleanOrDefault(context, "should_check_invalid_actions", true)

    /**
     * The report wording remote config chose ("job_report_text_variant"), or null when none is
     * stored.
     */
    @JvmStatic
    fun getFeedbackVariant(context: Context?): FeedbackVariant? =
        FeedbackVariant.fromValue(PrefUtils.getInt(context, "job_report_text_variant"))

    /**
     * The report-job education banner is on while remote config allows it to be shown at all
     * ("job_report_tooltip_max_show_count" above 0).
     */
    @JvmStatic
    fun shouldShowReportJobEducationTooltip(context: Context?): Boolean =
        PrefUtils.getInt(context, "job_report_tooltip_max_show_count", 0) > 0

    @JvmStatic
    fun isCustomApplyTextEnabled(context: Context?): Boolean = !getCustomApplyText(context).isNullOrEmpty()

    /**
     * The apply button label remote config stored ("custom_apply_text"), or null.
     */
    @JvmStatic
    fun getCustomApplyText(context: Context?): String? = PrefUtils.getString(context, "custom_apply_text")

    /**
     * The jobs list card layout remote config chose ("jobs_listing_and_detail_page_ui_variant");
     * 3 is the full card, any other value the compact one.
     */
    @JvmStatic
    fun getLayoutMode(context: Context?): Int = PrefUtils.getInt(context, "jobs_listing_and_detail_page_ui_variant")

    /** Style of the job details feed: 3 is the list with dividers, any other value the cards. */
    @JvmStatic
    fun getListStyle(context: Context?): Int = PrefUtils.getInt(context, "jobs_feed_list_style", 3)

    /**
     * How many job roles a seeker may pick ("role_selection_max_count" from remote config); no
     * limit until the config has been stored.
     */
    @JvmStatic
    fun pageSize(context: Context?): Int = PrefUtils.getInt(context, "role_selection_max_count", Int.MAX_VALUE)

    /** How many skill chips a role card shows folded ("skills_collapsed_count" from remote config). */
    @JvmStatic
    fun collapsedChipLimit(context: Context?): Int = PrefUtils.getInt(context, "skills_collapsed_count", 6)

    /** How many skill chips a role card shows unfolded ("skills_expanded_count"); all until stored. */
    @JvmStatic
    fun expandedChipLimit(context: Context?): Int = PrefUtils.getInt(context, "skills_expanded_count", Int.MAX_VALUE)
}
