/*
 * Logging callback for MoEngageBitmapTarget's success path, where both the sharp and blurred
 * bitmaps loaded. It adds "moengage_custom_notification" set to "no" and the payload's priority
 * strings to NotificationUtil's bundle, then logs "notification_built" as
 * "notification_with_image".
 */
package get.lokal.localnews.notification;

import android.os.Bundle;

import app.feed.events.EmptyStateBinding;

import app.analytics2.AnalyticsEventBuilder;

class MoEngageWithImageCallback implements EmptyStateBinding {
    final MoEngageBitmapTarget bitmapTarget;

    MoEngageWithImageCallback(MoEngageBitmapTarget bitmapTarget) {
        this.bitmapTarget = bitmapTarget;
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        Bundle eventBundle = new AnalyticsEventBuilder()
                .putAll(bundle)
                .putString("moengage_custom_notification", "no")
                .setDeliveredPriority(bitmapTarget.imageTarget.data.getGoogleDeliveredPriority())
                .setOriginalPriority(bitmapTarget.imageTarget.data.getGoogleOriginalPriority())
                .build();
        bitmapTarget.imageTarget.service.eventLogger.logEvent("notification_built", "notification_with_image", eventBundle);
    }
}
