package app.feed2

import android.content.Context
import app.navigation.CustomTabsUtils
import links.UrlHandler

class UrlOpener : UrlHandler {

    override fun openUrl(context: Context, url: String, isWebViewFallbackNeeded: Boolean): Boolean {
        return CustomTabsUtils.openUrlInCustomTab(context, url, isWebViewFallbackNeeded)
    }
}
