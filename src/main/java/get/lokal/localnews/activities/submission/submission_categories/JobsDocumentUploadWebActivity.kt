/*
 * Shows a hiring document upload web page in a WebView and links that page to native code through
 * a JavaScript bridge. onCreate reads the "company_name" extra. setUpWebView then turns on
 * JavaScript, file access and DOM storage, registers the bridge under the name "Android" and loads
 * the upload URL. The page uses the bridge to read the user id, the company name and stored token
 * and fingerprint values, and to finish or close the flow. File picks pass from onShowFileChooser
 * to onActivityResult. Connection errors show an empty view whose button reloads the page.
 */
package get.lokal.localnews.activities.submission.submission_categories

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding3.ActivityJobsDocumentUploadWebBinding
import com.google.gson.Gson
import get.lokal.localjobs.R
import lokal.libraries.common.utils.PrefUtils
import app.media.AppConfig
import app.media.IntentUtils
import app.webbridge.WebFormJsInterface
import javax.inject.Inject

class JobsDocumentUploadWebActivity :
    SubmissionCategoriesHiltActivity(), View.OnClickListener {
    /**
     * Checked in onActivityResult to tell the file chooser's result apart from other results.
     */
    private val fileChooserRequestCode = 102
    @Inject
    lateinit var handler: Handler
    private var binding: ActivityJobsDocumentUploadWebBinding? = null
    // 2 shows the circular progress while a page loads, anything else the horizontal bar
    private val viewMode = 1
    private val uploadUrl = AppConfig.WEB_BASE_URL + "hire/upload-doc"
    /**
     * Set by onShowFileChooser and held until onActivityResult answers it with URIs or null. It is
     * then cleared so it is answered only once.
     */
    private var filePathCallback: ValueCallback<Array<Uri?>?>? = null
    /**
     * Set only when the page calls onPageSuccessfullyLoaded. After that, load errors no longer
     * bring up the empty view.
     */
    private var pageLoaded = false
    /**
     * Set when an error shows the empty view. onPageFinished reads it to keep that view up for
     * this load, then resets it.
     */
    private var networkError = false
    private var companyName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJobsDocumentUploadWebBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val intent = intent

        companyName = intent?.getStringExtra("company_name")
        setUpWebView()
        getAnalytics().setGroup(8)
    }

    private fun setUpWebView() {
        // Passing false clears only the in-memory cache and leaves the disk cache in place.
        binding?.webviewContent?.clearCache(false)
        binding?.progressLoading?.visibility = View.VISIBLE
        val settings = binding?.webviewContent?.getSettings()

        settings?.javaScriptEnabled = true
        settings?.allowFileAccess = true
        settings?.domStorageEnabled = true
        settings?.cacheMode = WebSettings.LOAD_DEFAULT

        // Registered before loadUrl so the first page can already call window.Android.
        binding?.webviewContent?.addJavascriptInterface(webBridge, "Android")
        binding?.webviewContent?.webChromeClient = webChromeClient
        binding?.webviewContent?.webViewClient = PageEventsClient()
        binding?.emptyContainer?.emptyButtonClick?.setOnClickListener(this)
        binding?.emptyContainer?.getRoot()?.visibility = View.GONE
        loadUrl()
    }

    /**
     * WebView calls these methods on a background thread, not the UI thread. That is why the ones
     * that touch views or navigation post their work to the handler.
     */
    private val webBridge: WebFormJsInterface = object : WebFormJsInterface {
        @Suppress("unused")
        @JavascriptInterface
        override fun getSubmissionData(): String {
            // Gson leaves out null values by default. With user id "u1" and no company name, the
            // JSON is {"user_id":"u1"}. Key order follows the HashMap, not the order of the puts.
            val jobData: MutableMap<String?, String?> = HashMap()
            jobData.put("user_id", getUserId())
            jobData.put("company_name", companyName)
            val gson = Gson()
            return gson.toJson(jobData).toString()
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun onFinishFlow() {
            // Opens the submission list with 2 and true, then finishes so that Back does not
            // return to this page.
            handler.post {
                IntentUtils.openSubmissionList(
                    this@JobsDocumentUploadWebActivity,
                    2,
                    true
                )
                finish()
            }
        }

        @JavascriptInterface
        override fun logAnalyticsEvent(
            eventName: String,
            eventType: String,
            dataJson: String
        ) {
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun showToast(toast: String) {
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun closeWebForm() {
            // Runs the superclass back handling on the handler rather than on the bridge thread.
            handler.post { this@JobsDocumentUploadWebActivity.callSuperBackPressed() }
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun showProgressbar(status: Boolean) {
            handler.post {
                if (binding != null) {
                    // Only the circular indicator is driven by the page. The horizontal bar
                    // follows load progress.
                    binding!!.progressCircular.setVisibility(if (status) View.VISIBLE else View.GONE)
                }
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun openTermsPage(pageURL: String) {
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun submitForm(formData: String) {
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun onPageSuccessfullyLoaded() {
            pageLoaded = true
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun getUserToken(): String? {
            // These getters look up values through PrefUtils using the root view's context. That
            // context is null if binding is null.
            return PrefUtils.getString(binding?.getRoot()?.getContext(), "lokal_token")
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun getUserId(): String? {
            return PrefUtils.getString(binding?.getRoot()?.getContext(), "lokal_id")
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun getUserFingerPrintId(): String? {
            return PrefUtils.getString(binding?.getRoot()?.getContext(), "device_fingerprint")
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun getUserFingerPrintRequestId(): String? {
            return PrefUtils.getString(
                binding?.getRoot()?.getContext(),
                "device_fingerprint_request_id"
            )
        }

        @Suppress("unused")
        @JavascriptInterface
        override fun startLogin(submissionData: String) {
        }
    }

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Copies WebView's 0–100 progress straight into the horizontal bar.
            this@JobsDocumentUploadWebActivity.updateProgressBar(newProgress)
            super.onProgressChanged(view, newProgress)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri?>?>, fileChooserParams: FileChooserParams
        ): Boolean {
            // Returning true tells WebView that this class will answer the callback. The answer is
            // given later in onActivityResult.
            this@JobsDocumentUploadWebActivity.filePathCallback = filePathCallback
            startActivityForResult(fileChooserParams.createIntent(), fileChooserRequestCode)
            return true
        }
    }

    private fun callSuperBackPressed() {
        // Gives the anonymous bridge object a way to reach the superclass onBackPressed.
        super.onBackPressed()
    }

    private fun hideLoadingViews() {
        // INVISIBLE keeps the circular indicator's layout space, while GONE removes the horizontal
        // bar from the layout.
        binding?.progressCircular?.setVisibility(View.INVISIBLE)
        binding?.progressLoading?.visibility = View.GONE
    }

    private fun showLoadingViews() {
        // Because viewMode is fixed at 1, every page start takes the else branch and shows the
        // horizontal bar.
        when (viewMode) {
            2 -> {
                binding?.progressCircular?.visibility = View.VISIBLE
            }

            else -> {
                binding?.progressLoading?.visibility = View.VISIBLE
            }
        }
    }

    private fun loadUrl() {
        binding?.webviewContent?.loadUrl(this.uploadUrl)
    }

    private fun updateProgressBar(newProgress: Int) {
        binding?.progressLoading?.progress = newProgress
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results for any other request code are ignored here.
        if (requestCode == fileChooserRequestCode) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                if (filePathCallback != null) {
                    // parseResult turns the returned intent into the URI array that the page's
                    // file input expects.
                    filePathCallback?.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(
                            resultCode,
                            intent
                        )
                    )
                    filePathCallback = null
                }
            } else {
                if (filePathCallback != null) {
                    // A cancel or missing data is answered with null so that WebView knows no file
                    // was chosen. WebView will not open another chooser while a callback is still
                    // unanswered.
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                }
            }
        }
    }

    private inner class PageEventsClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            hideLoadingViews()
            // For example, if a disconnect error set networkError during this load, the empty view
            // stays visible. Clearing the flag afterwards lets the next successful load hide the
            // view.
            if ((!networkError) && binding?.emptyContainer?.getRoot()?.visibility == View.VISIBLE
            ) {
                binding?.emptyContainer?.getRoot()?.visibility = View.GONE
            }
            networkError = false
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            showLoadingViews()
            super.onPageStarted(view, url, favicon)
        }

        @SuppressLint("NewApi")
        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest?, error: WebResourceError?
        ) {
            // Once the page has reported itself loaded, errors from later requests leave the view
            // as it is.
            if (!(pageLoaded)) {
                if (error != null) {
                    if ((!TextUtils.isEmpty(error.description))) {
                        val errotText = error.description.toString()
                        // Matches on substrings of the error text, so a description such as
                        // "net::ERR_INTERNET_DISCONNECTED" counts as a connection loss. Any other
                        // error is passed on without showing the empty view.
                        if (errotText.contains("INTERNET_DISCONNECTED") ||
                            errotText.contains("CONNECTION_ABORTED")
                        ) {
                            this@JobsDocumentUploadWebActivity.networkError = true
                            binding?.emptyContainer?.getRoot()?.visibility = View.VISIBLE
                        }
                    }
                }
            }
            super.onReceivedError(view, request, error)
        }

        @Suppress("deprecation")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            if (description != null && (!pageLoaded) && (!TextUtils.isEmpty(description))
            ) {
                if (description.contains("INTERNET_DISCONNECTED") ||
                    description.contains("CONNECTION_ABORTED")
                ) {
                    networkError = true
                    binding?.emptyContainer?.getRoot()?.visibility = View.VISIBLE
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onClick(v: View) {
        // Reloads the upload URL. The empty view stays up until the next onPageFinished decides
        // whether to hide it.
        if (v.id == R.id.empty_button_click) {
            this.loadUrl()
        }
    }
}
