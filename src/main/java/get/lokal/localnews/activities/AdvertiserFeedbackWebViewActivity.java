/*
 * Hosts a feedback form page in a WebView and exposes a JavaScript bridge named Android to it,
 * taking the URL and load mode from the launching intent. onCreate binds the views and configures
 * the WebView before it reads the intent, so the first load runs against a fully set-up view.
 * Every load and every in-page navigation is checked with Logger.isAllowedUrl against a host set
 * kept in preferences, and source 5 also sends the stored token and language as headers. The page
 * drives the flow back through the bridge: onFinishFlow shows a thank-you dialog whose callback
 * returns to the posts screen. Load errors swap the spinner for an empty view whose retry button
 * repeats the same load.
 */
package get.lokal.localnews.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.loading.AdFlagsHolder;

import app.component.CsatThankYouDialog;

import app.analytics2.AnalyticsEventBuilder;

import bundles.AnalyticsBundles;

import get.lokal.localjobs.R;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.webbridge.WebFormJsInterface;

import listeners.WebViewListener;

import app.navigation.Logger;

import lokal.libraries.common.utils.FontUtils;

import lokal.libraries.common.utils.PrefUtils;

import app.media.IntentUtils;

import analytics.AnalyticsEventsTracker;

public class AdvertiserFeedbackWebViewActivity extends NewsInjectedActivity implements View.OnClickListener, WebViewListener {
    /**
     * Set by the page through onPageSuccessfullyLoaded; once true, later load errors no longer
     * show the empty view.
     */
    private boolean pageLoaded;

    Button retryButton;

    WebView webView;
    AnalyticsEventsTracker analytics;
    ProgressBar progressBar;

    View emptyContainer;

    private String url;
    private WebViewListener listener;
    /**
     * Set by the legacy error callback for disconnect or abort errors, so the next onPageFinished
     * keeps the empty view visible instead of hiding it; cleared after each finish.
     */
    private boolean hasNetworkError = false;
    /**
     * Launch source from the intent extra, -1 when absent or when opened via ACTION_VIEW. Value 5
     * selects loading with headers and lets closeWebView finish the activity.
     */
    private int source = -1;

    /**
     * Page script calls these methods through the object registered as Android in setupWebView.
     */
    private final WebFormJsInterface jsBridge = new WebFormJsInterface() {
        @Override
        @JavascriptInterface
        public void submitForm(String metaDataJson) {

            Logger.logDebug("AdvertiserFeedbackWebVi", "submitForm: " + metaDataJson);
        }
        @Override
        @JavascriptInterface
        public void startLogin(String phoneNumber) {

        }

        @Override
        @JavascriptInterface
        public void showToast(String message) {
            // A null or empty message falls back to the fixed text instead of showing an empty
            // toast.
            String msg = TextUtils.isEmpty(message) ? "Button Clicked" : message;
            Toast.makeText(AdvertiserFeedbackWebViewActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        @JavascriptInterface
        public void showProgressbar(boolean value) {
        }

        @Override
        @JavascriptInterface
        public void navigateToUrl(String value) {
            // With no target the posts screen opens and this activity stays; with a target the
            // internal URI opens and this activity finishes.
            if (value == null || value.isEmpty()) {
                IntentUtils.openPostsMain(AdvertiserFeedbackWebViewActivity.this);
            } else {
                IntentUtils.openInternalUri(AdvertiserFeedbackWebViewActivity.this, value);
                finish();
            }
        }

        @Override
        @JavascriptInterface
        public void logAnalyticsEvent(String eventType, String eventExtra, String componentId) {
        }

        @Override
        @JavascriptInterface
        public void logAnalyticsEvent(String eventType, String eventExtra, String componentId, String obj) {
            Logger.logDebug("AdvertiserFeedbackWebVi", " label " + eventType + " eventType " + eventExtra + " eventName " + componentId + " dataJson " + obj);

            // Forwards all four page-supplied values unchanged to the web-event logger.
            AnalyticsBundles.logWebEvent(eventType, eventExtra, componentId, obj);
        }

        @Override
        @JavascriptInterface
        public void onFinishFlow() {
            // Marks consent as given before the thank-you dialog; closeAdvertiserWebView sets the
            // same flag.
            AdFlagsHolder.INSTANCE.setConsentGiven(true);
            showSubmissionDialog();
        }

        @Override
        @JavascriptInterface
        public void closeWebForm() {

        }

        @Override
        @JavascriptInterface
        public void onPageSuccessfullyLoaded() {
            pageLoaded = true;
        }

        @Override
        @JavascriptInterface
        public void openTermsPage(String URLString) {
            if (AdvertiserFeedbackWebViewActivity.this != null && !TextUtils.isEmpty(URLString)) {
                IntentUtils.openInternalWebView(AdvertiserFeedbackWebViewActivity.this, URLString);
            }
        }

        @Override
        @JavascriptInterface
        public String getUserId() {
            // Hands the stored preference value for this key to page script; the next three
            // getters do the same for their own keys.
            return PrefUtils.getString(AdvertiserFeedbackWebViewActivity.this, "lokal_id");
        }

        @Override
        @JavascriptInterface
        public String getUserToken() {
            return PrefUtils.getString(AdvertiserFeedbackWebViewActivity.this, "lokal_token");
        }

        @Override
        @JavascriptInterface
        public String getUserFingerPrintId() {
            return PrefUtils.getString(AdvertiserFeedbackWebViewActivity.this, "device_fingerprint");
        }

        @Override
        @JavascriptInterface
        public String getUserFingerPrintRequestId() {
            return PrefUtils.getString(AdvertiserFeedbackWebViewActivity.this, "device_fingerprint_request_id");
        }

        @Override
        @JavascriptInterface
        public void closeAdvertiserWebView() {

            // Unlike navigateToUrl with a target, this opens the posts screen without finishing
            // this activity.
            AdFlagsHolder.INSTANCE.setConsentGiven(true);
            IntentUtils.openPostsMain(AdvertiserFeedbackWebViewActivity.this);
        }

        @Override
        @JavascriptInterface
        public void closeWebView() {
            // Only source-5 launches can be closed from the page; for any other source the call
            // does nothing.
            if (source == 5) {
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertiser_feedback_web_view);
        emptyContainer = findViewById(R.id.empty_container);
        retryButton = findViewById(R.id.empty_button_click);
        webView = findViewById(R.id.webview_content);
        progressBar = findViewById(com.facebook.R.id.progress_circular);

        // setupWebView must run before handleIntent so the bridge, client and settings are in
        // place when the first load starts.
        setupWebView();
        handleIntent();

    }

    private void setupWebView() {
        listener = this;
        // Passing false clears only the in-memory cache and keeps disk cache files.
        webView.clearCache(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // File and content access are off while JavaScript and DOM storage stay on, which the form
        // page needs for the bridge and local state.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Registering before any loadUrl makes window.Android available to the first page.
        webView.addJavascriptInterface(jsBridge, "Android");
        webView.setWebViewClient(new FeedbackWebViewClient());

        retryButton.setOnClickListener(this);

        // Starting state: spinner shown and empty view hidden until a page finishes or fails.
        emptyContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Authorization carries the stored token as is, with no scheme prefix, and Accept-Language
     * carries the language chosen in FontUtils.
     */
    private Map<String, String> buildHeaders() {
        String token = PrefUtils.getString(this, "lokal_token");
        String language = FontUtils.getSelectedLanguage(this, false);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        headers.put("Accept-Language", language);
        return headers;
    }

    private Set<String> getValidHosts() {
        // Allow-list used by both load paths and by isBlockedNavigation, so every host change is
        // checked against the same set.
        return PrefUtils.getStringSet(this, "valid_hosts_for_web_view");
    }

    private void handleIntent() {
        Intent intent = getIntent();
        Logger.logDebug("AdvertiserFeedbackWebVi", "handleIntent: " + intent.getAction());

        // The two custom actions read url and source from extras, while ACTION_VIEW reads the data
        // URI; any other action loads nothing and leaves the spinner showing.
        if (intent.getAction().equals("com.android.local.AdvertiserFeedbackWebview.action.VIEW") || intent.getAction().equals("com.lokal.localnews.PUSH_OPEN_WEBFORM")) {
            url = intent.getStringExtra("uri");
            source = intent.getIntExtra("source", -1);

            if (TextUtils.isEmpty(url)) {
                IntentUtils.openPostsMain(this); // fallback
            } else {
                // Source 5 pages are loaded with the user's auth headers
                if (source == 5) {
                    loadUrlWithHeaders(url, buildHeaders());
                } else {
                    loadValidatedUrl(url);
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_VIEW)) {
            // The data URI takes precedence over the uri extra.
            Uri uriFromIntent = intent.getData();
            if (uriFromIntent == null) {
                url = intent.getStringExtra("uri");
            } else {
                url = uriFromIntent.toString();
            }

            if (TextUtils.isEmpty(url)) {
                IntentUtils.openPostsMain(this); // fallback
            } else {
                Uri uri = Uri.parse(url);
                // Custom scheme links are loaded over https
                if (uri.getScheme().equals("lokal")) {
                    url = url.replaceFirst("lokal", "https");
                }
                // ACTION_VIEW launches always use the header-less validated load, because source
                // stays -1 here.
                loadValidatedUrl(url);
            }
        }
    }

    /**
     * The push webform action always returns to the posts screen. Otherwise that happens only when
     * neither extra is true; for example, opened from an ad gives false, so back uses the default
     * behaviour.
     */
    private boolean shouldCloseOnBack() {
        String action = getIntent().getAction();
        boolean isOpenedFromAd = getIntent().getBooleanExtra("is_opened_from_ad", false);
        boolean isInternalUri = getIntent().getBooleanExtra("is_internal_uri", false);

        if ("com.lokal.localnews.PUSH_OPEN_WEBFORM".equals(action)) {
            return true;
        }

        return !isOpenedFromAd && !isInternalUri;
    }


    /**
     * Passed to the thank-you dialog as its callback; it returns null where a Unit value is
     * expected.
     */
    private Unit closeFlow() {
        IntentUtils.openPostsMain(this);
        finish();
        return null;
    }

    /**
     * A disallowed URL shows a warning toast and opens the posts screen without finishing this
     * activity. Any exception from the check or the load replaces the spinner with the empty view
     * so the user can retry.
     */
    private void loadValidatedUrl(String url) {
        try {
            if (Logger.isAllowedUrl(url, getValidHosts())) {
                webView.loadUrl(url);
            } else {
                Toast.makeText(this, getString(R.string.suspicious_url_text), Toast.LENGTH_SHORT).show();
                IntentUtils.openPostsMain(this);
            }
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same checks and failure handling as loadValidatedUrl, but the headers are sent with this
     * load request.
     */
    private void loadUrlWithHeaders(String url, Map<String, String> headers) {
        try {
            if (Logger.isAllowedUrl(url, getValidHosts())) {
                webView.loadUrl(url, headers);
            } else {
                Toast.makeText(this, getString(R.string.suspicious_url_text), Toast.LENGTH_SHORT).show();
                IntentUtils.openPostsMain(this);
            }
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    private class FeedbackWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides both views unless a network error was flagged during this load, then clears
            // the flag so the next load starts fresh.
            if (!hasNetworkError) {
                emptyContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
            hasNetworkError = false;
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true cancels the navigation and false lets the WebView load it; both
            // overloads share one check so old and new API levels behave alike.
            return isBlockedNavigation(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return isBlockedNavigation(url);
        }

        private boolean isBlockedNavigation(String targetUrl) {
            try {
                return !Logger.isAllowedUrl(targetUrl, getValidHosts());
            } catch (Exception e) {
                // If the host check throws, the navigation is blocked rather than allowed.
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload reports failures of any request, so a failing subresource before
            // onPageSuccessfullyLoaded also shows the empty view. Every error is logged first,
            // whatever pageLoaded is.
            logLoadError(error);
            // hasNetworkError is not set here, so a later onPageFinished hides the empty view
            // again.
            if (!pageLoaded && error != null && !TextUtils.isEmpty(error.getDescription())) {
                emptyContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The legacy overload reacts only when the description contains one of two network
            // error names; any other error leaves the views unchanged.
            if (!pageLoaded && !TextUtils.isEmpty(description)) {
                if (description.contains("INTERNET_DISCONNECTED") || description.contains("CONNECTION_ABORTED")) {
                    hasNetworkError = true;
                    emptyContainer.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void logLoadError(WebResourceError error) {
        // analytics is set only by injection; while it is null, nothing is logged.
        if (error != null && analytics != null) {
            // The error code is sent as a string and an empty description is sent as null.
            Bundle bundle = new AnalyticsEventBuilder().setErrorMessage(TextUtils.isEmpty(error.getDescription()) ? null : error.getDescription().toString()).setErrorCode(String.valueOf(error.getErrorCode())).build();
            analytics.trackEvent("viewed_csat_page_failed_screen", "csat_form", bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; exitOnBack decides only when no page is left to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitOnBack();
        }
    }

    @Override
    public void onClick(View view) {
        // Retry repeats the load mode chosen by source, using the url saved in handleIntent.
        if (view.getId() == R.id.empty_button_click) {
            progressBar.setVisibility(View.VISIBLE);
            if (source == 5) {
                loadUrlWithHeaders(url, buildHeaders());
            } else {
                loadValidatedUrl(url);
            }
        }
    }

    private void showSubmissionDialog() {
        // Looks up the dialog by tag so repeated onFinishFlow calls show a new dialog only when
        // none with that tag is visible.
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("JobAdvertiserSubmissionDialog");
        if (existingFragment == null || !existingFragment.isVisible()) {
            CsatThankYouDialog.newInstance(this::closeFlow)
                    .show(getSupportFragmentManager(), "JobAdvertiserSubmissionDialog");
        }
    }

    private void exitOnBack() {
        // super.onBackPressed gives the default back behaviour instead of reopening the posts
        // screen.
        if (shouldCloseOnBack()) {
            IntentUtils.openPostsMain(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
