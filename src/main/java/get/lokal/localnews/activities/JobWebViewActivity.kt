/*
 * Shows a job page inside a WebView, loading it with authorization and language headers only when
 * the URL passes the stored host list. onCreate inflates the binding, configures the WebView and
 * then reads the launching intent, which yields the URL kept in the url field. loadUrlWithHeader
 * then switches between the web view, a progress spinner and an empty container whose button
 * retries that same URL. A JavaScript object registered as "Android" lets the page read user and
 * device values from preferences, show toasts, log analytics and open other screens. Back presses
 * step through the WebView history before leaving the activity.
 */
package get.lokal.localnews.activities

import bundles.AnalyticsBundles
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.binding3.JobWebViewBinding
import app.feed.events.DebouncedClickListener
import get.lokal.localjobs.R
import lokal.libraries.common.utils.AuthTokenUtils
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.PrefUtils
import app.media.IntentUtils.openCategoriesClearTop
import app.media.IntentUtils.openUri
import app.media.IntentUtils.openUriClearTop
import app.navigation.Logger
import app.webbridge.WebFormJsInterface

/**
 * Activity for displaying web content related to jobs
 * Handles web interactions and job-related WebView functionality
 */
class JobWebViewActivity : AppCompatActivity() {
    /**
     * Set in onCreate; requireBinding and every listener assume it is non-null from then on.
     */
    private var binding: JobWebViewBinding? = null
    private val tag = "JobWebViewActivity"

    private var url: String? = ""

    /**
     * Non-null access to the binding
     */
    private fun requireBinding(): JobWebViewBinding = binding!!

    /**
     * Rebuilt on each read, so every load sends the access token and selected language stored at
     * that moment; either value may be null.
     */
    private val headers: Map<String, String?>
        get() {
            val accessToken: String? = PrefUtils.getString(this, "jwt_access_token")
            val locale = FontUtils.getSelectedLanguage(this, false)
            return mapOf(
                HEADER_KEY_AUTHORIZATION to accessToken,
                HEADER_KEY_ACCEPT_LANGUAGE to locale
            )
        }

    /**
     * Read from preferences on each access, with a missing set turned into an empty one; used both
     * by the navigation filter and by loadUrlWithHeader.
     */
    private val validHosts: Set<String>
        get() = PrefUtils.getStringSet(this, "valid_hosts_for_web_view") ?: emptySet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the binding
        binding = JobWebViewBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // The binding must exist before these two calls, since both go through requireBinding.
        setupViews()
        handleIntent()
    }

    /**
     * Sets up the WebView and click listeners
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {

        requireBinding().webView.apply {
            // Passing false clears only the in-memory resource cache, not the files on disk.
            clearCache(false)
            settings.apply {
                // Basic WebView settings
                javaScriptEnabled = true
                // The page cannot open file or content URIs, while DOM storage stays on for its
                // scripts.
                allowFileAccess = false
                allowContentAccess = false
                domStorageEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }

            // Register JavaScript interface
            addJavascriptInterface(bridge, "Android")

            // Set WebViewClient that keeps navigation on allowed hosts
            webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the link itself, so a null URL or
                // one that Logger.isAllowedUrl rejects against validHosts is not followed; allowed
                // links load as usual.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return url == null || !Logger.isAllowedUrl(url, validHosts)
                }
            }
        }

        // Show loading indicator
        requireBinding().emptyContainer.root.visibility = View.GONE

        // The spinner stays up until loadUrlWithHeader decides which view to show.
        requireBinding().progressCircular.visibility = View.VISIBLE

        // Retry click listener
        requireBinding().emptyContainer.emptyButtonClick.setOnClickListener(DebouncedClickListener {
            // Retry repeats the full host check on the stored url, so a rejected URL only shows
            // the toast again.
            requireBinding().progressCircular.visibility = View.VISIBLE
            loadUrlWithHeader(url ?: "")
        })

        // Back button click listener
        requireBinding().btnBack.setOnClickListener(DebouncedClickListener { onBackPressed() })
    }

    /**
     * Loads URL with JWT authorization header
     * Checks if URL is from valid host before loading
     */
    private fun loadUrlWithHeader(url: String) {
        // Any exception while loading ends in the same empty container as a rejected host, which
        // leaves the user the retry button.
        try {
            Log.d(tag, "loadUrlWithHeader: validHost " + Logger.isAllowedUrl(url,validHosts))
            if (Logger.isAllowedUrl(url, validHosts)) {
                requireBinding().emptyContainer.root.visibility = View.GONE
                requireBinding().progressCircular.visibility = View.GONE
                requireBinding().webView.visibility =View.VISIBLE
                // Only this branch shows the WebView, and it loads with the headers map built at
                // this moment.
                requireBinding().webView.loadUrl(url, headers)
            } else {
                requireBinding().progressCircular.visibility = View.GONE
                requireBinding().emptyContainer.root.visibility = View.VISIBLE
                Toast.makeText(this, getString(R.string.suspicious_url_text), Toast.LENGTH_SHORT).show()
            }
        } catch (e: java.lang.Exception) {
            requireBinding().progressCircular.visibility = View.GONE
            requireBinding().emptyContainer.root.visibility = View.VISIBLE
        }
    }

    /**
     * Handles different types of incoming intents
     * Supports internal web view and view actions
     */
    fun handleIntent() {
        // The custom internal action reads the "uri" extra, ACTION_VIEW prefers the intent's data
        // URI and falls back to that extra, and any other action yields null, which leads to the
        // categories screen.
        val extraUri: String? = when (intent.action) {
            "com.android.localjobs.action.internalwebview.VIEW" -> {
                intent.getStringExtra("uri")
            }

            Intent.ACTION_VIEW -> {
                when {
                    intent.data != null -> intent.data.toString()
                        ?: intent.getStringExtra("uri")

                    else -> intent.getStringExtra("uri")
                }
            }

            else -> null
        }

        // Each call overwrites the stored url, replacing any earlier value.
        url=extraUri
        Log.d(tag, "handleIntent: "+url)

        when {
            // A null or empty URL opens the categories screen instead of loading anything.
            url.isNullOrEmpty() -> {
                openCategoriesClearTop(this)
            }
            else -> {
                // App scheme links are loaded over https
                url = when {
                    url?.startsWith("lokaljobs://")==true -> "https://" + url!!.removePrefix("lokaljobs://")
                    else -> url
                }
                loadUrlWithHeader(url!!) // Load the URL
            }
        }
    }

    /**
     * Handle back button press
     */
    override fun onBackPressed() {
        // Pages visited inside the WebView are stepped back one at a time; only when no history is
        // left does the activity handle back itself.
        if (requireBinding().webView.canGoBack()) {
            requireBinding().webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * JavaScript interface for WebView communication
     * Handles various actions from web content
     */
    private val bridge: WebFormJsInterface = object : WebFormJsInterface {
        /**
         * Get application type identifier
         */
        @JavascriptInterface
        override fun getAppType(): String {
                // Constant value returned to page script.
                return "jobs"
            }

        /**
         * Get user's unique identifier
         */
        @JavascriptInterface
        override fun getUserId(): String? {
                return PrefUtils.getString(this@JobWebViewActivity, "lokal_id")
            }

        /**
         * Get device fingerprint ID
         */
        @JavascriptInterface
        override fun getUserFingerPrintId(): String? {
                return PrefUtils.getString(this@JobWebViewActivity, "device_fingerprint")
            }

        /**
         * Get device fingerprint request ID
         */
        @JavascriptInterface
        override fun getUserFingerPrintRequestId(): String? {
                return PrefUtils.getString(this@JobWebViewActivity, "device_fingerprint_request_id")
            }

        /**
         * Get formatted JWT token
         */
        @JavascriptInterface
        override fun getUserToken(): String {
                // The prefix is joined to whatever token loadTokens holds; if that returns null,
                // the page receives the text "Bearer null".
                return "Bearer " + AuthTokenUtils.loadTokens(this@JobWebViewActivity)?.accessToken
            }

        /**
         * Opens the given URL and closes this screen,
         * or opens the categories screen if the URL is empty
         */
        @JavascriptInterface
        override fun navigateToUrl(url: String?) {
            // A null or empty URL opens categories and leaves this screen open; otherwise the
            // target opens and this activity finishes.
            if (url.isNullOrEmpty()) {
                openCategoriesClearTop(this@JobWebViewActivity)
            } else {
                openUriClearTop(this@JobWebViewActivity, url);
                finish()
            }
        }

        @JavascriptInterface
        override fun onFinishFlow(url: String?) {
            // Finishes first, then opens the given URL, which may be null.
            finish()
            openUriClearTop(this@JobWebViewActivity, url)
        }

        // This no-argument overload does nothing.
        @JavascriptInterface
        override fun onFinishFlow() {}

        @JavascriptInterface
        override fun openTermsPage(pageURL: String) {
            // An empty page URL is ignored; otherwise the page opens without finishing this
            // screen.
            if (TextUtils.isEmpty(pageURL)) return
            openUri(this@JobWebViewActivity, pageURL)
        }

        /**
         * Show toast messages from web content
         */
        @JavascriptInterface
        override fun showToast(toast: String) {
            // An empty message shows the fixed text "Button Clicked" instead.
            Toast.makeText(
                this@JobWebViewActivity, if (
                    TextUtils.isEmpty(
                        toast
                    )
                ) "Button Clicked" else toast,
                Toast.LENGTH_SHORT
            ).show()
        }

        /**
         * Log analytics events from web content
         */
        @JavascriptInterface
        override fun logAnalyticsEvent(
            label: String,
            eventType: String,
            eventName: String,
            dataJson: String
        ) {
            // Passes the four strings straight to AnalyticsBundles, with no checks here.
            AnalyticsBundles.logEvent(label, eventType, eventName, dataJson)
        }

        // These two empty overrides carry no @JavascriptInterface, so page script cannot call
        // them.
        override fun onPageSuccessfullyLoaded() {}

        override fun closeWebForm() {}
    }

    companion object {
        /**
         * Header names used as keys in the headers map sent with each load.
         */
        const val HEADER_KEY_AUTHORIZATION: String = "Authorization"
        const val HEADER_KEY_ACCEPT_LANGUAGE: String = "Accept-Language"
    }
}
