/*
 * Stand-in for the MoEngage in-app SDK (not served here): the web view an HTML in-app is drawn in, its client and its JavaScript bridge (which
 * offers the page no calls here).
 */
package web

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.model.SdkInstance
import model.HtmlPayload

class InAppWebView(context: Context) : WebView(context)

class InAppWebViewClient(private val payload: HtmlPayload) : WebViewClient()

class JsBridge(
    private val activity: Activity,
    private val payload: HtmlPayload,
    private val inAppView: View?,
    private val sdkInstance: SdkInstance
)
