package customtabs;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/** Opens a URL in a Custom Tab when a browser on the device supports them. */
public final class CustomTabsHelper {

    /** Called instead when no browser on the device can show a Custom Tab. */
    public interface OpenUrlCallback {
        void onOpen(Context context, Uri url);
    }

    private CustomTabsHelper() {
    }

    public static void launch(Context context, CustomTabsIntent intent, Uri uri, OpenUrlCallback fallback) {
        String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName == null) {
            if (fallback != null) {
                fallback.onOpen(context, uri);
            }
            return;
        }
        intent.intent.setPackage(packageName);
        intent.launchUrl(context, uri);
    }
}
