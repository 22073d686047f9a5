/*
 * Methods exposed to WebView JavaScript so that page script can trigger sharing, registration, and
 * the execution of a URI or an action in the host.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

public interface ActionJsInterface {

    @JavascriptInterface
    public void clickShare(String title, String message);

    @JavascriptInterface
    public void clickRegister();

    @JavascriptInterface
    public void executeURI(String uri);

    @JavascriptInterface
    public void executeAction(String uri);
}
