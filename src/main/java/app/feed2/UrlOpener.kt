/*
 * Implements UrlHandler by passing the URL and fallback flag to CustomTabsUtils and returning its
 * result unchanged.
 */
package app.feed2

import android.content.Context
import app.navigation.CustomTabsUtils
import app.setup.UrlHandler

class UrlOpener : UrlHandler {

    override fun handleUrl(context: Context, url: String, isWebViewFallbackNeeded: Boolean): Boolean {
        return CustomTabsUtils.openUrlInCustomTab(context, url, isWebViewFallbackNeeded)
    }
}
