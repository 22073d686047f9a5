/*
 * Receives the analytics bundle produced once an image notification is built, and logs it through
 * the service's event logger. Before logging, it adds the title-enhancement flag and priorities
 * held by the owning NotificationImageTarget.
 */
package get.lokal.localnews.notification;

import android.os.Bundle;

import app.analytics2.AnalyticsEventBuilder;

import app.feed.events.EmptyStateBinding;

import app.notification.NotificationUtil;

class ImageNotifyCallback implements EmptyStateBinding {

    final BitmapTarget bitmapTarget;

    ImageNotifyCallback(BitmapTarget bitmapTarget) {
        this.bitmapTarget = bitmapTarget;
    }

    @Override
    public void onBundleReady(Bundle b) {

        // add the notification details
        Bundle msg = new AnalyticsEventBuilder()
                .putAll(b)
                .setTitleEnhanced(bitmapTarget.imageTarget.trackingEnabled)
                .setDeliveredPriority(String.valueOf(bitmapTarget.imageTarget.eventValue))
                .setOriginalPriority(String.valueOf(bitmapTarget.imageTarget.eventIndex))
                .getBundle();
        // Mirrors the service's without-image logging under the with-image label.
        // trackNotificationBuilt receives the unenriched bundle b.
        bitmapTarget.imageTarget.service.eventLogger.logEvent("notification_built", "notification_with_image",
                msg);
        NotificationUtil.trackNotificationBuilt(bitmapTarget.imageTarget.service.getApplicationContext(), b, bitmapTarget.imageTarget.templateType, "notification_with_image");
    }
}
