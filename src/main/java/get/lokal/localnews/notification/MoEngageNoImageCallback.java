/*
 * Logs "notification_built" as "notification_without_image" after MoEngageImageTarget falls back
 * because the sharp image failed to load. NotificationUtil's bundle is merged with
 * "moengage_custom_notification" set to "no" and with the payload's delivered and original
 * priority strings as given.
 */
package get.lokal.localnews.notification;

import android.os.Bundle;

import app.feed.events.EmptyStateBinding;

import app.analytics2.AnalyticsEventBuilder;

class MoEngageNoImageCallback implements EmptyStateBinding {
    final MoEngageImageTarget imageTarget;

    MoEngageNoImageCallback(MoEngageImageTarget imageTarget) {
        this.imageTarget = imageTarget;
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        Bundle eventBundle = new AnalyticsEventBuilder()
                .putAll(bundle)
                .putString("moengage_custom_notification", "no")
                .setDeliveredPriority(imageTarget.data.getGoogleDeliveredPriority())
                .setOriginalPriority(imageTarget.data.getGoogleOriginalPriority())
                .build();
        imageTarget.service.eventLogger.logEvent("notification_built", "notification_without_image", eventBundle);
    }
}
