/*
 * The device's network state as the share and call helpers read it.
 */
package app.media

import android.content.Context

object NetworkStateUtils {

    @JvmStatic
    fun isOnline(context: Context?): Boolean = NetworkUtils.isNetworkConnected(context)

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
}
