/*
 * Opens http and https URLs, either with a plain ACTION_VIEW intent or in a Custom Tab launched
 * through CustomTabsHelper. The tab uses app colours, an action button and slide animations. The
 * callback passed to the helper opens the URL in WebViewActivity or through ACTION_VIEW, and falls
 * back to WebViewActivity when no activity handles the view intent. Both public methods return
 * false for null, empty or non-http(s) strings before doing anything else.
 */
package app.navigation;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import get.lokal.localjobs.R;
import get.lokal.localnews.activities.WebViewActivity;

import app.media.IntentUtils;
import customtabs.ActionBroadcastReceiver;
import customtabs.CustomTabsHelper;

public class CustomTabsUtils {

    /**
     * The option is also the request code, so each option value gets its own PendingIntent rather
     * than replacing another one's extras. ActionBroadcastReceiver reads the option back from the
     * extra.
     */
    private static PendingIntent createActionPendingIntent(Context context, int option) {
        Intent actionIntent = new Intent(context, ActionBroadcastReceiver.class);
        actionIntent.putExtra("org.chromium.customtabsdemos.ACTION_SOURCE", option);
        return PendingIntent.getBroadcast(context, option, actionIntent, IntentUtils.withImmutableFlag(0));
    }

    /**
     * Returns true as soon as startActivity does not throw. Any exception maps to false, such as
     * ActivityNotFoundException when no app handles the URL.
     */
    public static boolean openUrl(Context context, String url) {
        if (!isHttpUrl(url)) {
            return false;
        }
        try {
            Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(viewIntent);
            return true;
        } catch (Exception e) {
           return false;
        }
    }

    public static boolean openUrlInCustomTab(final Context context, String url, final boolean useWebView) {
        if (!isHttpUrl(url)) {
            return false;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        builder.setActionButton(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo_launcher_32dp), context.getString(R.string.action_button), createActionPendingIntent(context, 3));
        builder.setStartAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabsIntent intent = builder.build();
        // The true returned below means only that the intent was handed to CustomTabsHelper, not
        // that a tab appeared.
        CustomTabsHelper.launch(context, intent, Uri.parse(url), new CustomTabsHelper.OpenUrlCallback() {
            @Override
            public void onOpen(Context context, Uri url) {
                if (useWebView) {
                    openInWebView(context, url);
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, url));
                    } catch (ActivityNotFoundException ex) {
                        openInWebView(context, url);
                    }
                }
            }
        });
        return true;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so this needs an Activity context. Starting an activity
     * from a non-activity context without that flag throws.
     */
    private static void openInWebView(Context context, Uri url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra.url", url.toString());
        context.startActivity(intent);
    }

    private static boolean isHttpUrl(String url) {
        return url != null && url.length() > 0 && (url.startsWith("http://") || url.startsWith("https://"));
    }

}
