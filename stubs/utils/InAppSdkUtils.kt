/*
 * Stand-in for the MoEngage in-app SDK (not served here): its log tag, and whether the device has a web view.
 */
package utils

import android.content.Context
import android.content.pm.PackageManager

object InAppTag {
    fun tag() = "InApp_6.5.0"
}

object WebViewUtils {
    fun isWebViewEnabled(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
}
