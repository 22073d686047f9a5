package app.media;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

/**
 * Central place for debug logging and toasts: the log methods have empty bodies, while the toast
 * helpers build and show an Android Toast immediately on each call with the given context. Callers
 * such as DateFormatter log through here, so their messages never appear.
 */
public class DebugLog {
    // Logging is disabled; messages are discarded.
    public static void logDebug(String tag, String message) {
    }
    public static void logInfo(String tag, String message) {
    }
    public static void log(String tag, String message) {
    }
    public static void debug(String tag, String message) {
    }
    public static void error(String tag, String message) {
    }
    public static void logError(String tag, String message) {
    }

    /** Converts dp to whole pixels with the context's display density. */
    public static int toPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void showViewToast(Context context, String message, View layout) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        // The supplied view replaces the toast's default text layout, so the message text appears
        // only if that layout shows it.
        toast.setView(layout);
        toast.show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    public static void showToastAtGravity(Context context, String message, int gravity) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The offsets are 0,0, so the toast sits exactly at the requested gravity edge.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String message, int duration, int textGravity) {
        // duration is passed straight to Toast.makeText, and textGravity is not read.
        Toast.makeText(context, message, duration).show();
    }

}
