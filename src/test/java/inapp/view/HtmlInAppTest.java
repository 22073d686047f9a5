/*
 * Builds an HTML in-app view with HtmlViewEngine inside a plain Robolectric activity, attaches it
 * to the content view and checks three things: the child web view received the payload's HTML
 * through loadDataWithBaseURL, the view's top margin equals the 60 given in ViewCreationMeta, and
 * a back key press detaches the view.
 */
package inapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.SdkInstance;
import model.HtmlPayload;
import model.ViewCreationMeta;
import model.ViewDimension;

/** An HTML in-app campaign: shown below the status bar in a web view, closed by back. */
@RunWith(RobolectricTestRunner.class)
public class HtmlInAppTest {

    @Test
    public void anHtmlCampaignIsShownInAWebViewAndBackClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Declares the WebView system feature present, so code that checks for it before making a
        // web view finds it on this device.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        String html = "<html><body><p>Walk-in interviews this Sunday</p></body></html>";
        HtmlViewEngine engine = new HtmlViewEngine(activity, new SdkInstance("app"),
                new HtmlPayload("camp-1", html, null), new ViewCreationMeta(new ViewDimension(1080, 1920), 60));

        View inApp = engine.createInAppView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(inApp);
        // Idling runs the posted work, so the page load and the layout parameters are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = (WebView) ((ViewGroup) inApp).getChildAt(0);
        assertEquals(html, shadowOf(page).getLastLoadDataWithBaseURL().data);
        // 60 is the value passed to ViewCreationMeta beside the 1080 by 1920 dimension.
        assertEquals(60, ((ViewGroup.MarginLayoutParams) inApp.getLayoutParams()).topMargin);

        // The back key goes to the focused view, so the in-app view has to take focus first.
        assertTrue(inApp.requestFocus());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A null parent shows the view removed itself from the content view on back.
        assertNull(inApp.getParent());
    }
}
