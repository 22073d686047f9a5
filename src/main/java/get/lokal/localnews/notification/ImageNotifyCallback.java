/*
 * Receives the analytics bundle produced once an image notification is built, and logs it through
 * the service's event logger. Before logging, it adds the title-enhancement flag and priorities
 * held by the owning NotificationImageTarget.
 */
package get.lokal.localnews.notification;

import android.os.Bundle;

import app.analytics2.AnalyticsEventBuilder;

import app.feed.events.BundleResultListener;

import app.notification.NotificationUtil;

class ImageNotifyCallback implements BundleResultListener {

    final BitmapTarget bitmapTarget;

    ImageNotifyCallback(BitmapTarget bitmapTarget) {
        this.bitmapTarget = bitmapTarget;
    }

    @Override
    public void onResult(Bundle b) {

        // add the notification details
        Bundle msg = new AnalyticsEventBuilder()
                .putAll(b)
                .setTitleEnhanced(bitmapTarget.imageTarget.titleChanged)
                .setDeliveredPriority(String.valueOf(bitmapTarget.imageTarget.priority))
                .setOriginalPriority(String.valueOf(bitmapTarget.imageTarget.originalPriority))
                .getBundle();
        // Mirrors the service's without-image logging under the with-image label.
        // trackNotificationBuilt receives the unenriched bundle b.
        bitmapTarget.imageTarget.service.eventLogger.logEvent("notification_built", "notification_with_image",
                msg);
        NotificationUtil.trackNotificationBuilt(bitmapTarget.imageTarget.service.getApplicationContext(), b, bitmapTarget.imageTarget.type, "notification_with_image");
    }
}
