/*
 * Notification helpers for cancelling by id, creating a channel from VERSION_CODES.O on, and
 * packing notification fields into an analytics bundle. The bundle's content id key depends on the
 * deeplink type. Other helpers read the id extra from an intent, map internal status numbers and
 * record the last notification time in preferences. Apart from the TAG used for debug logs, the
 * methods share no state.
 */
package app.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import app.analytics2.AnalyticsEventBuilder;
import app.helpers.StringResources;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import lokal.libraries.common.utils.PrefUtils;

public class NotificationUtils {
    private static final String TAG = "i";

    /**
     * Cancels the notification posted with this id and no tag.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    public static void createNotificationChannel2(Context context, String categoryName, int importance) {
        // Channels exist only from VERSION_CODES.O on, so earlier levels do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DebugLog.logDebug(TAG, "creating notification channel");
            
            String description = context.getResources().getString(StringResources.notificationChannelDescription);
            
            // The channel id is the package name plus "_" plus categoryName, so each category gets
            // its own channel. The third argument is the importance parameter.
            NotificationChannel notificationChannel = new NotificationChannel(
                    context.getPackageName() + "_" + categoryName, categoryName, importance);
            
            DebugLog.logDebug(TAG, "createNotificationChannel() called with: context = [" + context.getPackageName() +
                    "], name = [" + categoryName + "], importance = [" + importance + "]");

            notificationChannel.setDescription(description);
            notificationChannel.setLightColor(Color.YELLOW);
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            
            // The deleted id is the bare package name, which differs from the id created on the
            // next line, so category channels made earlier stay in place.
            notificationManager.deleteNotificationChannel(context.getPackageName());
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static Bundle buildAnalyticsBundle(Context context, String deeplink, String notificationId,
                                              String contentId, String categoryId, String channelId,
                                              int importance, String notificationType) {
        // "blocked" when notifications are turned off for the app, otherwise "built".
        String status = NotificationManagerCompat.from(context).areNotificationsEnabled() ? "built" : "blocked";
        
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder()
                .setNotificationId(notificationId)
                .setCategoryId(categoryId)
                .setChannel(channelId)
                .setImportance(importance)
                .setStatus(status)
                .setType(notificationType);
        
        // Exactly one content id field is set on the builder, chosen from the deeplink by
        // putAnalyticsParam.
        putAnalyticsParam(deeplink, contentId, builder);
        return builder.getBundle();
    }

    public static int getNotificationId(Context context, Intent intent) {
        // The context is not used; a null intent and a missing extra both give 0.
        if (intent == null) {
            return 0;
        }
        
        return intent.hasExtra("notification_id_extra") 
                ? intent.getIntExtra("notification_id_extra", 0) 
                : 0;
    }

    public static int mapStatusCode(int internalState) {
        // Traced mapping: -1000 and 0 give 0, 1 gives -2, 2 gives -1, 3 gives 0, 4 gives 1, and
        // any other value, e.g. 7, gives 2.
        if (internalState == -1000 || internalState == 0) {
            return 0;
        }
        if (internalState == 1) {
            return -2;
        }
        if (internalState == 2) {
            return -1;
        }
        if (internalState != 3) {
            return internalState != 4 ? 2 : 1;
        }
        return 0;
    }

    public static boolean isXiaomiDevice() {
        // Matching ignores case, so "Xiaomi" and "XIAOMI" both count, but the one listed model is
        // excluded even from that maker.
        boolean isXiaomi = Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
        boolean isUnsupportedModel = Build.MODEL.equalsIgnoreCase("220733SI");
        
        return isXiaomi && !isUnsupportedModel;
    }

    // Sets the content id on the field matching the deeplink's content type.
    private static void putAnalyticsParam(String deeplink, String contentId, AnalyticsEventBuilder analyticsEventBuilder) {
        // The checks run in this order and the first match wins; a deeplink matching none of them
        // sets the post id.
        if (DeeplinkUtils.isClassifiedUri(deeplink)) {
            analyticsEventBuilder.setClassifiedId(contentId);
        } else if (DeeplinkUtils.isBusinessListingUri(deeplink)) {
            analyticsEventBuilder.setBusinessListingsId(contentId);
        } else if (DeeplinkUtils.isRealEstateUri(deeplink)) {
            try {
                // Only the real estate id is parsed as a number. A content id like "abc" throws
                // NumberFormatException, which is reported and leaves no id set.
                analyticsEventBuilder.setRealEstateId(Integer.valueOf(contentId));
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        } else if (DeeplinkUtils.isBuyAndSellUri(deeplink)) {
            analyticsEventBuilder.setBuyAndSellId(contentId);
        } else {
            analyticsEventBuilder.setPostId(contentId);
        }
    }

    public static void saveLastNotificationTime(Context context) {
        // Stores wall-clock milliseconds, so a later reader can compare the value with
        // System.currentTimeMillis().
        PrefUtils.putLong(context, "local_notif_last_timestamp", System.currentTimeMillis());
    }
}
