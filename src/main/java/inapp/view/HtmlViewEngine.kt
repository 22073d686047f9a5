/*
 * Renders an HTML campaign as a full-width in-app view whose web view loads the payload's HTML
 * against the campaign's locally downloaded assets. createInAppView returns null when the device
 * web view is unusable, and otherwise downloads the payload's assets and builds the layout only if
 * every one arrived. buildLayout sizes a RelativeLayout below the status bar, schedules web view
 * creation on the UI thread, and wires focus and the back key to dismissal. The built container is
 * kept in inAppView, which dismissInApp reads, and a failure while creating the web view marks it
 * unavailable in the instance's cache.
 */
package inapp.view

import assets.AssetManager
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import config.FeatureFlags
import utils.WebViewUtils
import logger.Logger
import app.model.SdkInstance
import controller.InAppController
import controller.InAppViewHelper
import web.InAppWebView
import web.InAppWebViewClient
import web.JsBridge
import actions.DismissAction
import model.HtmlPayload
import model.ViewCreationMeta
import types.DismissType

internal class HtmlViewEngine(
    activity: Activity,
    private val sdkInstance: SdkInstance,
    private val payload:HtmlPayload,
    viewCreationMeta: ViewCreationMeta

):BaseViewEngine(
    activity,
    payload,
    viewCreationMeta
){

    private val tag = "InApp_6.5.0_HtmlViewEngine"

    /**
     * The container's width comes from these dimensions, and the status bar height becomes its top
     * margin.
     */
    private val deviceDimensions = viewCreationMeta.deviceDimensions
    private val statusBarHeight=viewCreationMeta.statusBarHeight

    //current view
    private var inAppView: View?=null

    /**
     * Builds the root container; when called off the UI thread, the web view may only be added
     * after this returns.
     */
    private fun buildLayout(): View {
        val rootContainer = RelativeLayout(getActivity())
        // fixed id of the in-app root container
        rootContainer.id = 20001
        val layoutParams = RelativeLayout.LayoutParams(
            deviceDimensions.width, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Pushes content below the status bar: with a 72 px status bar, the container's top edge
        // sits 72 px down while its height still matches the parent.
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        rootContainer.layoutParams = layoutParams
        val assetsPath =
            AssetManager(getActivity(), sdkInstance).getAssetsPath(payload.campaignId)

        postWebViewSetup(rootContainer,assetsPath)

        configureView(rootContainer)

        return rootContainer
    }

    private fun postWebViewSetup(rootContainer: ViewGroup, assetsPath: String) {
        getActivity().runOnUiThread {
            createWebView(assetsPath, rootContainer)
        }
    }

    /**
     * Does nothing until a view has been built; otherwise it closes that view with a plain dismiss
     * action.
     */
    private fun dismissInApp() {

        val _inAppView = inAppView?:return

        InAppViewHelper(getActivity(), sdkInstance).closeView(
            _inAppView, DismissAction(DismissType.DISMISS),
            payload
        )
    }

    /**
     * Returns true when the payload lists no asset URLs; otherwise it downloads them and succeeds
     * only if the returned count equals the URL count, so 2 of 3 reports IMP_FILE_DWNLD_FLR and
     * blocks the in-app.
     */
    private fun areAssetsDownloaded(): Boolean {
        val assetUrls = payload.assets?.urls
        if (assetUrls != null) {
            val assetsDownloaded =
                AssetManager(getActivity(), sdkInstance).downloadAssets(payload.campaignId, assetUrls)
            return if (assetsDownloaded == assetUrls.size) {
                true
            } else {
                reportFailure(getCampaignPayload(), "IMP_FILE_DWNLD_FLR", sdkInstance)
                sdkInstance.logger.log(1) {
                    tag + " downloadAssets() : Assets download failed, cannot show inapp."
                }
                false
            }
        }
        return true
    }

    private fun buildBaseUrl(assetsPath: String): String {
        return "file://$assetsPath/"
    }

    private fun configureView(view:View){

        view.isClickable=true
        view.isFocusable=true
        view.isFocusableInTouchMode=true
        // Focus is needed for the key listener below to receive the back key.
        view.requestFocus()
        view.onFocusChangeListener = View.OnFocusChangeListener { callbackView: View, hasFocus: Boolean ->

            sdkInstance.logger.log {
                ("$tag onFocusChanged() : ${callbackView.id} : $hasFocus ${callbackView.findFocus()?.id}")
            }
        }
        // back key dismisses the in-app
        view.setOnKeyListener { _, keyCode, keyEvent ->
            try {
                sdkInstance.logger.log {
                    ("$tag inAppView() : onKey() : $keyCode ${keyEvent.action}")
                }
                // Acting only on key down keeps one press from dismissing twice; returning true
                // consumes it, and every other key falls through to false.
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        sdkInstance.logger.log {
                            ("$tag handleBackPress() : on back button pressed")
                        }
                        dismissInApp()
                        return@setOnKeyListener true
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and the key is left unconsumed.
                sdkInstance.logger.log(1, e) {
                    ("$tag onKey() : ")
                }
            }
            false
        }
    }

    private fun createWebView(assetsPath: String, rootContainer: ViewGroup) {
        try {
            sdkInstance.logger.log {
                tag + " setUpWebView() : will create web view."
            }
            val webView = InAppWebView(getActivity())
            webView.id = ViewCompat.generateViewId()
            val webSettings = webView.settings
            // Script support follows the feature flag rather than being fixed on.
            webSettings.javaScriptEnabled =
                FeatureFlags.webViewConfig().javaScriptEnabled
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.displayZoomControls = false
            webSettings.domStorageEnabled = true
            webSettings.allowFileAccess = true
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            webView.webViewClient =
                InAppWebViewClient(payload)
            // Page scripts reach the SDK through this bridge, which is registered under the given
            // name before loading so the page can call it.
            webView.addJavascriptInterface(
                JsBridge(
                    getActivity(),payload,inAppView,sdkInstance
                ),
                "moengageInternal"
            )
            webView.loadDataWithBaseURL(
                buildBaseUrl(assetsPath),
                payload.html,
                "text/html",
                "utf-8",
                null
            )
            webView.layoutParams = layoutParams
            webView.setBackgroundColor(Color.TRANSPARENT)
            rootContainer.addView(webView)
        } catch (throwable: Throwable) {
            // Any failure, errors included, marks the web view unavailable in the instance cache
            // instead of propagating.
            Logger.print(1, throwable) {
                tag + " createWebView() : "
            }
            InAppController.getCacheForInstance(sdkInstance)
                .markWebViewUnavailable(true)
        }
    }

    fun createInAppView(): View? {
        sdkInstance.logger.log {
            "$tag createInApp() : Will try to create in-app view for campaign-id: ${payload.campaignId}"
        }
        sdkInstance.logger.log {
            "$tag createInApp() : Device Dimensions: $deviceDimensions, status bar height: $statusBarHeight"
        }
        val applicationContext: Context = getActivity().applicationContext
        val isWebViewEnabled = WebViewUtils.isWebViewEnabled(applicationContext)
        // Returns null without touching assets when the system web view is missing or disabled.
        if(!isWebViewEnabled){
            sdkInstance.logger.log{
                "$tag createInApp() : Web-view cannot be used, either does not exist or is disabled."
            }
            return null
        }
        // On a failed download inAppView stays as it was, which is null for a fresh engine.
        if (areAssetsDownloaded()) {
            inAppView = buildLayout()
        }
        return inAppView
    }

}
