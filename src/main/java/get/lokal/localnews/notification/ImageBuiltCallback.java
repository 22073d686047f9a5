/*
 * Logging callback that BitmapTarget hands to NotificationUtil after a successful blurred load.
 * When the built notification's bundle arrives, it adds the title-enhanced flag and priority
 * fields from the shared NotificationImageTarget. It then records "notification_built" as
 * "notification_with_image" through both the event logger and NotificationUtil tracking.
 */
package get.lokal.localnews.notification;

import android.os.Bundle;

import app.feed.events.EmptyStateBinding;

import app.notification.NotificationUtil;

import app.analytics2.AnalyticsEventBuilder;

class ImageBuiltCallback implements EmptyStateBinding {

    final BitmapTarget bitmapTarget;

    ImageBuiltCallback(BitmapTarget bitmapTarget) {
        this.bitmapTarget = bitmapTarget;
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        // eventValue and eventIndex are turned into strings here, e.g. 3 becomes "3".
        Bundle eventBundle = new AnalyticsEventBuilder()
                            .putAll(bundle)
                            .setTitleEnhanced(bitmapTarget.imageTarget.trackingEnabled)
                            .setDeliveredPriority(String.valueOf(bitmapTarget.imageTarget.eventValue))
                            .setOriginalPriority(String.valueOf(bitmapTarget.imageTarget.eventIndex))
                            .build();
        bitmapTarget.imageTarget.service.eventLogger.logEvent("notification_built", "notification_with_image", eventBundle);
        NotificationUtil.trackNotificationBuilt(bitmapTarget.imageTarget.service.getApplicationContext(), bundle, bitmapTarget.imageTarget.templateType, "notification_with_image");
    }
}
