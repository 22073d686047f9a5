package get.lokal.localnews.notification;

import android.os.Bundle;

import app.feed.events.EmptyStateBinding;

import app.notification.NotificationUtil;

import app.analytics.AnalyticsEventBuilder;

class ImageBuiltCallback implements EmptyStateBinding {

    final BitmapTarget bitmapTarget;

    ImageBuiltCallback(BitmapTarget bitmapTarget) {
        this.bitmapTarget = bitmapTarget;
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        Bundle bundle1 = new AnalyticsEventBuilder()
                            .withBundle(bundle)
                            .withFlag(bitmapTarget.imageTarget.trackingEnabled)
                            .withFirstValue(String.valueOf(bitmapTarget.imageTarget.eventValue))
                            .withSecondValue(String.valueOf(bitmapTarget.imageTarget.eventIndex))
                            .build();
        bitmapTarget.imageTarget.service.analytics.trackEvent("notification_built", "notification_with_image", bundle1);
        NotificationUtil.trackNotificationBuilt(bitmapTarget.imageTarget.service.getApplicationContext(), bundle, bitmapTarget.imageTarget.templateType, "notification_with_image");
    }
}
