/*
 * Bridge method that WebView page script can call with an action and a title.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

public interface ExecuteJsInterface {

    @JavascriptInterface
    void executeAction(String action, String title);
}
