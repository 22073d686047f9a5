/*
 * Handles the two actions of a sticky notification carousel: a refresh shows the next item of the
 * parcelled notification list, and a dismiss removes the notification and counts dismissals in
 * preferences. Both paths log an analytics event through the static tracker that onReceive creates
 * at its start. The callback logBuiltEvent reads that same static field, so it depends on
 * onReceive having set it first.
 */
package get.lokal.localnews.sticky;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import get.lokal.localnews.datamodels.sticky.StickyNotification;

import java.util.List;

import notification.NotificationBuilder;

import lokal.libraries.common.utils.PrefUtils;

import app.navigation.NotificationActions;
import app.navigation.Logger;

import app.media.AppConfig;
import app.media.NotificationUtils;

import analytics.AnalyticsEventsTracker;

import bundles.AnalyticsBundles;

public class StickyBroadcastReceiver extends BroadcastReceiver {

    /**
     * Shared by onReceive and logBuiltEvent, and replaced by a new tracker on every broadcast that
     * has an action.
     */
    public static AnalyticsEventsTracker analytics = null;

    private static final String TAG = "debug_brightnews : StickyBroadcastReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");

        // A broadcast with no action returns before the tracker is created.
        if (intent.getAction() == null) return;

        analytics = new AnalyticsEventsTracker("sticky_notification_service");

        Logger.logDebug(TAG, "onReceive() called with: action = [" + intent.getAction() + "]");

        if (intent.getAction().equals("sticky.notification.action.REFRESH")) {
            int position = intent.getIntExtra("position", -1);
            final List<StickyNotification> notificationList = intent.getParcelableArrayListExtra("notification_list");

            // -1 is the default when the intent has no position, so a missing position, a missing
            // list and an empty list all stop here.
            if(position == -1 || notificationList == null || notificationList.isEmpty()){
                Logger.logDebug(TAG, "invalid info");
                return;
            }

            int nextPosition = position + 1;

            // Example: with a list of 3 and position 2, nextPosition is 3, past the last index, so
            // notification 999 is cancelled and the list does not wrap to its first item.
            if (nextPosition >= notificationList.size()) {
                NotificationUtils.cancelNotification(context, 999);
            } else{
                StickyNotification notification = notificationList.get(nextPosition);

                int notifId = notification.getId();

                String title = notification.getTitle();
                String subTitle = "";
                // Only the first image is used, and an empty image list gives a null image URL.
                String imageUrl = notification.getImages().isEmpty()?null:notification.getImages().get(0).getImage();

                String url = AppConfig.Companion.getApiBaseUrl() + notifId;
                String action = NotificationActions.getActionForType(notification.getType());
                PrefUtils.putInt(context, "prev_notification_id", notifId);
                // The full list and nextPosition are passed on, so a later refresh of the shown
                // notification can carry on from this item.
                NotificationBuilder.showNotification(context, nextPosition, notificationList, notifId, title, subTitle, imageUrl, "-1",
                        url, action, null, StickyBroadcastReceiver::logBuiltEvent);

                Bundle refreshBundle = AnalyticsBundles.createBundle(null, "sticky_notif", String.valueOf(notifId),
                        String.valueOf(nextPosition));
                analytics.logEvent("tap_refresh",refreshBundle);
            }
        } else if (intent.getAction().equals("sticky.notification.action.DISMISS")) {
            int position = intent.getIntExtra("position", -1);

            int dimissCount = PrefUtils.getIntOrDefault(context, "notification_cancel_count", 0);
            // The counter grows only while it is below the stored maximum, which defaults to 3.
            // Example: count 3 with max 3 stays 3, while count 1 becomes 2.
            if (dimissCount < PrefUtils.getIntOrDefault(context, "notification_max_cancel_count", 3)) {
                PrefUtils.putInt(context, "notification_cancel_count",
                        ++dimissCount);
            }
            NotificationUtils.cancelNotification(context, 999);
            Bundle closeBundle = AnalyticsBundles.createBundle(null, "sticky_notif", null,
                    String.valueOf(position));
            analytics.logEvent("tap_close",closeBundle);
        }
    }

    /**
     * Runs as the built-notification callback and uses the tracker that the current onReceive
     * stored.
     */
    private static void logBuiltEvent(Bundle bundle) {
        analytics.logEventWithCategory("sticky_notification_built", "notification_with_image", bundle);
    }
}
