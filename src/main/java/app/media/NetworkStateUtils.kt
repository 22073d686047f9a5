/*
 * The device's network state and the network-related settings that remote config stores in
 * preferences.
 */
package app.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import lokal.libraries.common.utils.PrefUtils

object NetworkStateUtils {

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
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
}
