/*
 * Exposes NetworkUtils' connectivity check for the held context as isAvailable.
 */
package app.setup

import android.content.Context
import app.media.NetworkUtils

class DeviceStateChecker(private val context: Context) {
    fun isAvailable() = NetworkUtils.isNetworkConnected(context)
}
