/*
 * Contract that a web form page reaches through the WebView JavaScript bridge: it reads user
 * identifiers and the token, signals page load and flow completion, and asks the host to close.
 * The abstract methods must be implemented. Every default method does nothing, and the default
 * getters return null, so an implementer overrides only the calls its page uses.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

public interface WebFormJsInterface {

    @JavascriptInterface
    void closeWebForm();

    @JavascriptInterface
    String getUserToken();

    @JavascriptInterface
    String getUserId();

    @JavascriptInterface
    String getUserFingerPrintId();

    @JavascriptInterface
    String getUserFingerPrintRequestId();

    @JavascriptInterface
    default void showToast(String message) {
    }

    /**
     * This JSON overload is a no-op by default, while the no-argument onFinishFlow below must be
     * implemented.
     */
    @JavascriptInterface
    default void onFinishFlow(String json) {
    }

    @JavascriptInterface
    void onFinishFlow();

    @JavascriptInterface
    void onPageSuccessfullyLoaded();

    @JavascriptInterface
    default void submitForm(String data) {
    }

    @JavascriptInterface
    default void startLogin(String data) {
    }

    @JavascriptInterface
    default void closeWebView() {
    }

    @JavascriptInterface
    default void closeAdvertiserWebView() {
    }


    @JavascriptInterface
    default void logAnalyticsEvent(String eventName, String subCategory, String label) {
    }


    @JavascriptInterface
    default void logAnalyticsEvent(String eventName, String subCategory, String label, String value) {
    }

    /**
     * Unless an implementer overrides it, page script receives null here.
     */
    @JavascriptInterface
    default String getAppType() {
        return null;
    }

    @JavascriptInterface
    default void showProgressbar(boolean isShow) {
    }

    @JavascriptInterface
    default void initiatePaymentFlow(String data) {
    }

    @JavascriptInterface
    default String getSubmissionData() {
        return null;
    }

    @JavascriptInterface
    default void openTermsPage(String url) {
    }

    @JavascriptInterface
    default String getSubmissionId() {
        return null;
    }

    @JavascriptInterface
    default void navigateToUrl(String url) {
    }

    @JavascriptInterface
    default void onInputClicked() {
    }

}
