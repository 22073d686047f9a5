/*
 * Shows a bottom-sheet dialog that loads a satisfaction-survey page in a WebView and exposes a
 * JavaScript bridge named "Android" to it. Through the bridge the page can log analytics, read
 * stored token and id values, toggle the spinner, scroll, navigate and close the sheet. The
 * arguments read in onCreateView (URI, source, bottom-sheet code) decide which URL loads, which
 * preference flags are written on close, which analytics category is used and whether the dismiss
 * button shows. A WebViewClient switches between the web view and an empty/retry container, and
 * the optional listener hears onHidden when the page closes itself and onShown on dismissal.
 */
package csat

import analytics.AnalyticsEventsTracker
import bundles.AnalyticsBundles
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ads.loading.AdFlagsHolder
import app.analytics2.AnalyticsEventBuilder
import app.binding3.AdvertiserCsatFragmentBinding
import app.feed.events.VisibilityListener
import app.media.DateFormatter
import app.media.IntentUtils
import app.media.NetworkUtils
import app.navigation.Logger
import app.webbridge.WebFormJsInterface
import get.lokal.localjobs.R
import javax.inject.Inject
import lokal.libraries.common.utils.PrefUtils
import java.util.Date

/**
 * The listener is a constructor argument rather than part of the arguments bundle, so it can be
 * null; every use of it is null-safe.
 */
class AdvertiserCsatFragment(private val listener: VisibilityListener? = null) : BaseBottomSheetFragment(),
    View.OnClickListener {


    private var classifiedUri: String? = null
    private var source: String? = null
    lateinit var binding: AdvertiserCsatFragmentBinding
    /**
     * Starts at -1 before arguments are read. Bundle.getInt yields 0 for a missing key, so a
     * bundle without "source_bottom_sheet" gives 0. Codes 71, 72 and 73 select special behaviour.
     */
    private var sourceBottomSheet: Int = -1


    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker


    companion object {

        /**
         * The bundle is attached unchanged; it should carry "classified_uri", "source" and
         * "source_bottom_sheet", read in onCreateView.
         */
        fun newInstance(
            bundle: Bundle,
            listener: VisibilityListener?,
        ): AdvertiserCsatFragment {
            val dialog = AdvertiserCsatFragment(listener)
            dialog.arguments = bundle
            return dialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.Theme_Lokal_Default_FloatingFullScreenDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binding and argument fields are set here so setupWebView, called from onViewCreated, can
        // rely on both.
        binding = AdvertiserCsatFragmentBinding.inflate(layoutInflater, container, false)
        arguments?.let {
            classifiedUri = it.getString("classified_uri")
            source = it.getString("source")
            sourceBottomSheet =
                it.getInt("source_bottom_sheet")
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    override fun onStart() {
        super.onStart()

        // The dialog window exists by onStart. It is pinned to the bottom at full width, with
        // height wrapping the content.
        dialog?.run {
            window?.run {
                setBackgroundDrawableResource(R.drawable.background_jobs_advertiser_bottom_sheet)
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

    }

    private fun setupWebView() {
        // The bridge and client are attached before any loadUrl, so the page's first bridge calls
        // and load callbacks are caught.
        logViewedPopupEvent()
        binding.emptyContainer.emptyButtonClick.setOnClickListener(this)
        binding.dismissButton.setOnClickListener(this)
        // Clearing the cache together with LOAD_NO_CACHE makes each opening fetch the survey
        // fresh.
        binding.csatWebView.clearCache(true)
        binding.csatWebView.isVerticalScrollBarEnabled = true
        val webSettings = binding.csatWebView.settings
        webSettings.javaScriptEnabled = true //enable javascript
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Page scripts reach webInterface as window.Android.
        binding.csatWebView.addJavascriptInterface(
            webInterface,
            "Android"
        )

        binding.csatWebView.requestFocus()
        binding.csatWebView.webViewClient = AdvertiserWebViewClient()
        // With no network or a null or empty URI nothing loads; only the empty container shows,
        // whose button leads to retryLoad.
        if (NetworkUtils.isNetworkConnected(context).not() || classifiedUri == null || TextUtils.isEmpty(
                classifiedUri
            )
        ) {
            binding.csatWebView.visibility = View.GONE
            binding.emptyContainer.root.visibility = View.VISIBLE
            binding.progressCircular.visibility = View.GONE
        } else {
            when {
                source == "profile_deletion" -> {
                    classifiedUri?.let {
                        // The suffix begins with '&', so it extends an existing query, e.g.
                        // "...?id=1" becomes "...?id=1&selectedEmoji=5".
                        binding.csatWebView.loadUrl("$it&selectedEmoji=5")
                    }
                }
                else -> {
                    classifiedUri?.let {
                        binding.csatWebView.loadUrl(it)
                    }
                }
            }

        }
        // Hide the dismiss button for source 73
        if (sourceBottomSheet == 73)
            binding.dismissButton.visibility = View.GONE

        // Resizing for the soft keyboard lets onInputClicked scroll the input back into view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    /**
     * Bridge methods are called from a WebView background thread, so those touching views post to
     * the UI thread. Overrides with empty bodies are deliberate no-ops.
     */
    private val webInterface: WebFormJsInterface = object : WebFormJsInterface {
        @JavascriptInterface
        override fun logAnalyticsEvent(label: String, eventType: String, eventName: String, dataJson: String) {
            // Only the four-argument form forwards to AnalyticsBundles; the three-argument form
            // below ignores its input.
            AnalyticsBundles.logWebEvent(label, eventType, eventName, dataJson)
        }

        @JavascriptInterface
        override fun logAnalyticsEvent(eventName: String, eventType: String, dataJson: String) {}

        @JavascriptInterface
        override fun showToast(toast: String) {}

        // For code 73 this clears the ad consent flag before closing. Unlike closeWebView it does
        // not call onHidden, though onDismiss still calls onShown.
        @JavascriptInterface
		override fun closeAdvertiserWebView() {
            try {
               if (sourceBottomSheet == 73)
                   AdFlagsHolder.consentGiven = false
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        override fun closeWebView() {
            try {
                context?.run {
                    // Code 71 marks the job CSAT as collected. Code 72 marks the consumer CSAT as
                    // submitted and stores the current time as the session start. Any other code
                    // writes nothing, and the sheet still closes.
                    when (sourceBottomSheet) {
                        71 -> {
                            PrefUtils.putBoolean(this, "is_csat_job_collected", true)
                        }
                        72 -> {
                            PrefUtils.putBoolean(this, "is_consumer_csat_submitted", true)
                            // Wrapping in Date and reading .time gives back the same millisecond
                            // value.
                            PrefUtils.putLong(this,
                                "user_consumer_session_start_date",
                                Date(DateFormatter.currentTimeMillis()).time)
                        }
                    }
                }
                // The listener gets onHidden here, then onShown from onDismiss once the dialog
                // closes.
                listener?.onHidden()
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        override fun onFinishFlow() {
            // Acts only for code 73 while attached; for other codes the call is ignored.
            context?.let {
                if (sourceBottomSheet == 73) {
                    AdFlagsHolder.consentGiven = false
                    dismissAllowingStateLoss()
                    listener?.onHidden()
                }
            }
        }

        @JavascriptInterface
        override fun closeWebForm() {}

        @JavascriptInterface
        override fun getUserToken(): String? {
            // Returns "" when detached, otherwise whatever the preference holds, which may be
            // null.
            return if (context != null) {
                PrefUtils.getString(context, "lokal_token")
            } else ""
        }

        @JavascriptInterface
        override fun getUserFingerPrintId(): String? {
            return PrefUtils.getString(context, "device_fingerprint")
        }

        @JavascriptInterface
        override fun getUserFingerPrintRequestId(): String? {
            return PrefUtils.getString(context, "device_fingerprint_request_id")
        }

        @JavascriptInterface
        override fun getUserId(): String? {
            return if (context != null) {
                PrefUtils.getString(context, "lokal_id")
            } else ""
        }

        @JavascriptInterface
        override fun submitForm(formData: String) {}

        @JavascriptInterface
        override fun onInputClicked() {
            // Scrolls the outer scroll view to the web view's bottom edge so the tapped field
            // stays visible above the keyboard.
            activity?.runOnUiThread {
                binding.scrollView.smoothScrollTo(0, binding.csatWebView.bottom)
            }
        }

        @JavascriptInterface
        override fun onPageSuccessfullyLoaded() {
        }

        @JavascriptInterface
        override fun startLogin(jsonData: String) {}

        @JavascriptInterface
        override fun navigateToUrl(url: String?) {
            context?.run {
                // A non-empty URL opens as an internal URI; a null or empty one opens the posts
                // main screen.
                if (url.isNullOrEmpty().not())
                    IntentUtils.openInternalUri(this, url!!)
                else
                    IntentUtils.openPostsMain(this)
            }
        }

        @JavascriptInterface
        override fun openTermsPage(pageURL: String) {
        }

        @JavascriptInterface
        override fun showProgressbar(show: Boolean) {
            activity?.runOnUiThread {
                binding.progressCircular.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Load callbacks drive which of web view, empty container and spinner is visible, including
     * after a retry.
     */
    private inner class AdvertiserWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Log.d("AdvertiserCsatFragment", "onPageStarted: ")
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            Log.d("AdvertiserCsatFragment", "onPageFinished: :$url  ")
            // A finished load shows only the web view and hides the retry container and spinner.
            binding.emptyContainer.root.visibility = View.GONE
            binding.csatWebView.visibility = View.VISIBLE
            binding.progressCircular.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError,
        ) {
            Log.d("AdvertiserCsatFragment", "onReceivedError: ")
            // Every error is logged. The empty container appears only when the description is
            // non-empty, and the web view's visibility is left unchanged.
            logErrorEvent(error)
            if (TextUtils.isEmpty(error.description).not()) {
                binding.emptyContainer.root.visibility = View.VISIBLE
                binding.progressCircular.visibility = View.GONE
            }
            super.onReceivedError(view, request, error)
        }

        /**
         * Legacy callback with the same visibility handling as the request-based one, but it logs
         * no analytics event.
         */
        @Suppress("DEPRECATION")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String,
        ) {
            Log.d("AdvertiserCsatFragment", "onReceivedError: ")
            if (TextUtils.isEmpty(description).not()) {
                binding.emptyContainer.root.visibility = View.VISIBLE
                binding.progressCircular.visibility = View.GONE
            }
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * A null URI makes this do nothing. With network and a non-empty URI the page reloads;
     * otherwise a cancel is logged and the sheet closes.
     */
    private fun retryLoad() {
        classifiedUri?.let {
            if (NetworkUtils.isNetworkConnected(context) && TextUtils.isEmpty(it).not()) {
                binding.csatWebView.loadUrl(it)
            } else {
                logCancelEvent()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                // For code 73, dismissing clears the ad consent flag, then a cancel is logged
                // before closing.
                R.id.dismissBottomSheet -> {
                    if (sourceBottomSheet == 73)
                        AdFlagsHolder.consentGiven = false
                    logCancelEvent()
                    dismissAllowingStateLoss()
                }

                R.id.empty_button_click -> {
                    retryLoad()
                }
            }
        }
    }

    /**
     * Runs on every dismissal path, so the code-73 consent reset repeats here whichever way the
     * sheet closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (sourceBottomSheet == 73)
            AdFlagsHolder.consentGiven = false
        listener?.onShown()
    }


    /**
     * A null error logs nothing and returns null. An empty description is sent as a null message,
     * and the numeric code is sent as a string.
     */
    private fun logErrorEvent(error: WebResourceError?) = error?.let {
        val bundle =
            AnalyticsEventBuilder()
                .setErrorMessage(if (TextUtils.isEmpty(error.description)) null else error.description.toString())
                .setErrorCode(error.errorCode.toString())
                .bundle
        analyticsEventsTracker.trackErrorEvent("viewed_error",
            "viewed_csat_page_failed_screen",
            bundle)
    }

    /**
     * Skipped when detached. The source defaults to "", and the category is "news" for code 72 and
     * "matrimony" for every other code.
     */
    private fun logViewedPopupEvent() {
        context?.let {
            val source = source ?: ""
            val categoryName = when (sourceBottomSheet) {
                72 -> "news"
                else -> "matrimony"
            }

            val eventBundle = AnalyticsEventBuilder()
                .setSource(source)
                .setMatrimonyDayCount(Logger.getDaysSinceProfileCreated(context))
                .setCategoryNameEng(categoryName)
                .bundle

            analyticsEventsTracker.trackViewEvent("viewed_csat_popup",
                "csat_popup",
                eventBundle)
        }
    }


    /**
     * Uses the same 72-to-"news" category mapping as the view event but needs no context, so it
     * also logs when detached.
     */
    private fun logCancelEvent() {
        val categoryName = when (sourceBottomSheet) {
            72 -> "news"
            else -> "matrimony"
        }
        val eventBundle = AnalyticsEventBuilder()
            .setCategoryNameEng(categoryName)
            .bundle
        analyticsEventsTracker.trackClickEvent("cancel_csat", "csat_popup", eventBundle)
    }

}
