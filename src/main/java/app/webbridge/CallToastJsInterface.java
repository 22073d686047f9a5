/*
 * Lets WebView page script request a toast message or a call to a mobile number.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

public interface CallToastJsInterface {

    @JavascriptInterface
    public void showToast(String message);

    @JavascriptInterface
    public void clickCall(String mobile_no);
}
