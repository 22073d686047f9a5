package app.setup

import android.content.Context

/**
 * Opens a URL, optionally with a web view fallback, and reports a Boolean result.
 */
interface UrlHandler {
    fun handleUrl(context: Context, url: String, isWebViewFallbackNeeded: Boolean): Boolean
}
