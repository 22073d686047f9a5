/*
 * Shows a satisfaction survey page in a bottom sheet WebView and connects that page back to the
 * app. onCreateView reads the URL, source and sourceBottomSheet from the arguments. onViewCreated
 * then runs setupWebView, which logs an impression, wires the client, the "Android" JS bridge and
 * the buttons, and either loads the page or shows the empty container when there is no network or
 * no URL. The page calls jsBridge to read stored user values, toggle the spinner, navigate, log
 * events or close the sheet. CsatWebViewClient switches between the WebView and the empty
 * container as loads finish or fail, and the empty container's button retries through
 * loadUrlOrDismiss.
 */
package csat

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding3.CsatSheetBinding
import app.feed.events.VisibilityListener
import app.media.DateFormatter
import app.media.IntentUtils
import app.media.NetworkUtils
import app.navigation.Logger
import app.webbridge.WebFormJsInterface
import bundles.AnalyticsBundles
import get.lokal.localjobs.R
import java.util.Date
import javax.inject.Inject
import lokal.libraries.common.ui.widgets.NestedScrollViewForSheet
import lokal.libraries.common.utils.PrefUtils

/**
 * listener gets onHidden from closeWebView, and onDismiss calls onShown for every dismissal, so a
 * close started by the page sends onHidden first and then onShown.
 */
class CsatBottomSheet(private var listener: VisibilityListener? = null) :
    BaseSheetFragment(), View.OnClickListener {

    private var binding: CsatSheetBinding? = null
    private var classifiedUri: String? = null
    private var source: String? = null
    /**
     * Starts at -1, but getInt returns 0 for a missing key, so after onCreateView a missing key
     * gives 0. Only 71 and 72 change behaviour: 72 selects the news category in analytics and any
     * other value selects matrimony.
     */
    private var sourceBottomSheet: Int = -1

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker


    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle, listener: VisibilityListener?): CsatBottomSheet {
            val bottomSheet = CsatBottomSheet(listener)
            bottomSheet.arguments = bundle

            return bottomSheet
        }
    }

    /**
     * setupWebView registers this object under the name "Android", so page script calls these
     * methods. They run on a WebView background thread, which is why showProgressbar posts its
     * work to the UI thread.
     */
    private val jsBridge = object : WebFormJsInterface {

        @JavascriptInterface
        override fun getUserFingerPrintRequestId(): String? {
            return PrefUtils.getString(
                context,
                "device_fingerprint_request_id"
            )
        }

        @JavascriptInterface
        override fun getUserFingerPrintId(): String? {
            return PrefUtils.getString(context, "device_fingerprint")
        }

        @JavascriptInterface
        override fun getUserId(): String? {
            // Returns an empty string once the fragment is detached, because requireContext would
            // throw there.
            return if (context != null) PrefUtils.getString(
                requireContext(),
                "lokal_id"
            ) else ""
        }

        @JavascriptInterface
        override fun getUserToken(): String? {
            return if (context != null) PrefUtils.getString(
                requireContext(),
                "lokal_token"
            ) else ""
        }

        @JavascriptInterface
        override fun showProgressbar(show: Boolean) {
            // activity is null after detach, and then the request is dropped.
            activity?.runOnUiThread {
                binding?.progressCircular?.visibility =
                    if (show) View.VISIBLE else View.GONE
            }
        }

        @JavascriptInterface
        override fun navigateToUrl(targetUrl: String?) {
            context?.let {
                // A null or empty target opens the posts main screen instead.
                if (!targetUrl.isNullOrEmpty()) IntentUtils.openInternalUri(it, targetUrl)
                else IntentUtils.openPostsMain(it)
            }
        }

        @JavascriptInterface
        override fun closeWebView() {

            // Any exception is printed and swallowed so the JS call still returns. If the failure
            // happens before the dismiss, the sheet stays open.
            try {
                if (context != null) {
                    // 71 and 72 record the submission under different preference keys, and 72 also
                    // stores the current time as a new session start. Other values write nothing
                    // but still close the sheet.
                    if (sourceBottomSheet == 71) PrefUtils.putBoolean(requireContext(),
                            "is_csat_job_collected", true)
                    else if (sourceBottomSheet == 72) {
                        PrefUtils.putBoolean(requireContext(),
                                "is_consumer_csat_submitted", true)
                        PrefUtils.putLong(requireContext(),
                                "user_consumer_session_start_date", Date(
                                DateFormatter.currentTimeMillis()).time)
                    }
                }
                listener?.onHidden()
                // The state-loss variant lets the page close the sheet even after the host has
                // saved its state.
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        override fun submitForm(formData: String) {
            //Do Nothing
        }

        @JavascriptInterface
        override fun closeWebForm() {
            //Do Nothing
        }

        @JavascriptInterface
        override fun onFinishFlow() {
        }

        @JavascriptInterface
        override fun openTermsPage(pageURL: String) {
        }

        @JavascriptInterface
        override fun startLogin(jsonData: String) {
        }

        @JavascriptInterface
        override fun logAnalyticsEvent(
                eventName: String,
                eventType: String,
                dataJson: String,
        ) {

        }

        // Only this four-argument overload forwards the event to AnalyticsBundles.
        @JavascriptInterface
        override fun logAnalyticsEvent(
            label: String,
            eventType: String,
            eventName: String,
            dataJson: String,
        ) {
            AnalyticsBundles.logEvent(label, eventType, eventName, dataJson)
        }

        @JavascriptInterface
        override fun onPageSuccessfullyLoaded() {
        }

        @JavascriptInterface
        override fun showToast(toast: String) {
        }

    }

    private inner class CsatWebViewClient() : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * A finished load shows the WebView and hides the empty state and the spinner. binding is
         * null-checked because callbacks can arrive after onDestroyView.
         */
        override fun onPageFinished(view: WebView, url: String) {
            binding?.apply {
                emptyContainer.root.visibility = View.GONE
                webView.visibility = View.VISIBLE
                progressCircular.visibility = View.GONE
            }
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView, request: WebResourceRequest,
            error: WebResourceError,
        ) {
            // Every error is logged, including errors for subresources. Only a main-frame failure
            // with a description switches the sheet to the empty state.
            trackWebErrorEvent(error)
            if (request.isForMainFrame && !TextUtils.isEmpty(error.description)) {
                binding?.apply {
                    emptyContainer.root.visibility = View.VISIBLE
                    progressCircular.visibility = View.GONE
                }
            }
            super.onReceivedError(view, request, error)
        }

        /**
         * This older callback has no main-frame flag, so any error with a description shows the
         * empty state, and nothing is logged.
         */
        override fun onReceivedError(
            view: WebView, errorCode: Int,
            description: String, failingUrl: String,
        ) {
            if (!TextUtils.isEmpty(description)) {
                binding?.apply {
                    emptyContainer.root.visibility = View.VISIBLE
                    progressCircular.visibility = View.GONE
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onShown()
    }

    private fun setupWebView() {
        trackViewedEvent()
        binding?.apply {
            emptyContainer.emptyButtonClick.setOnClickListener(this@CsatBottomSheet)
            dismissButton.setOnClickListener(this@CsatBottomSheet)
            // Clearing the cache and setting LOAD_NO_CACHE makes each opening fetch the survey
            // again.
            webView.clearCache(true)
            webView.webViewClient = CsatWebViewClient()
            webView.addJavascriptInterface(jsBridge, "Android")
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = true
            webSettings.domStorageEnabled = true
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        }

        val url = classifiedUri

        if (NetworkUtils.isNetworkConnected(context)
            && url != null && !TextUtils.isEmpty(url)
        ) {
            // For profile_deletion, selectedEmoji=5 is appended with "&", which expects the URL to
            // already have a query. For example, "...?id=3" becomes "...?id=3&selectedEmoji=5".
            if (source == "profile_deletion")
                binding?.webView?.loadUrl("$url&selectedEmoji=5")
            else binding?.webView?.loadUrl(url)
        } else {
            // With no network or no URL, the WebView is hidden and the empty container is shown,
            // and its button retries through loadUrlOrDismiss.
            binding?.apply {
                webView.visibility = View.GONE
                emptyContainer.root.visibility = View.VISIBLE
                progressCircular.visibility = View.GONE
            }
        }

        binding?.scrollView?.edgeListener = object : NestedScrollViewForSheet.ScrollEdgeListener {
            // The down time is now and the event time is 100 ms later, at coordinates 0,0 with no
            // meta state.
            override fun onEdgeReached() {
                // Dispatch a synthetic touch-up event to the scroll view once its edge is reached.
                val event = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_UP,
                    0f,
                    0f,
                    0
                )
                binding?.scrollView?.dispatchTouchEvent(event)
            }
        }
    }

    /**
     * Logged both from the dismiss button and from a retry that finds no network or an empty URL.
     */
    private fun trackCancelEvent() {
        val category = if (sourceBottomSheet == 72) "news"
        else "matrimony"
        val bundle = AnalyticsEventBuilder()
            .setCategoryNameEng(category)
            .build()
        analyticsEventsTracker.trackActionEvent("cancel_csat", "csat_popup", bundle)
    }

    /**
     * An empty description is sent as a null message, and the numeric error code is sent as text.
     */
    private fun trackWebErrorEvent(error: WebResourceError?) {
        error?.let {
            val bundle = AnalyticsEventBuilder()
                .setErrorMessage(if (TextUtils.isEmpty(it.description)) null else it.description.toString())
                .setErrorCode(it.errorCode.toString())
                .build()
            analyticsEventsTracker.trackErrorEvent("viewed_error", "viewed_csat_page_failed_screen", bundle)
        }
    }

    private fun trackViewedEvent() {
        // Skipped when detached because requireContext would throw. A null source is sent as an
        // empty string.
        if (context != null) {
            val sourceStr = source ?: ""
            val category =
                if (sourceBottomSheet == 72) "news" else "matrimony"
            val bundle = AnalyticsEventBuilder()
                .setSource(sourceStr)
                .setMatrimonyDayCount(Logger.getDaysSinceProfileCreated(requireContext()))
                .setCategoryNameEng(category)
                .build()
            analyticsEventsTracker.trackImpressionEvent("viewed_csat_popup", "csat_popup", bundle)
        }

    }

    /**
     * Handles a retry from the empty state. A null URL does nothing, and no network or an empty
     * URL logs a cancel and closes the sheet. Otherwise it reloads the plain URL, and
     * onPageFinished later shows the WebView again.
     */
    private fun loadUrlOrDismiss() {
        classifiedUri?.let {
            if (!NetworkUtils.isNetworkConnected(context)
                || TextUtils.isEmpty(it)
            ) {
                trackCancelEvent()
                dismissAllowingStateLoss()
            } else {
                binding?.webView?.loadUrl(it)
            }
        }

    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                R.id.dismissBottomSheet -> {
                    trackCancelEvent()
                    dismissAllowingStateLoss()
                }
                R.id.empty_button_click -> loadUrlOrDismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CsatSheetBinding.inflate(inflater, container, false)
        inflater.inflate(R.layout.fragment_csat, container, false)
        arguments?.let {
            // These fields are set here, before onViewCreated calls setupWebView, which depends on
            // them.
            classifiedUri = it.getString("classified_uri")
            source = it.getString("source")
            sourceBottomSheet = it.getInt("source_bottom_sheet")
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, WebView callbacks and JS calls see a null binding and skip their view
        // updates.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }
}
