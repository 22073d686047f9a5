/*
 * Stand-in for the MoEngage in-app SDK (not served here): its web-view settings (JavaScript on, as HTML in-apps need it).
 */
package config

object FeatureFlags {
    fun webViewConfig() = WebViewConfig(true)
}

class WebViewConfig(val javaScriptEnabled: Boolean)
