package get.lokal.localnews.notification;

import android.os.Bundle;

import app.feed.events.EmptyStateBinding;

import app.analytics.AnalyticsEventBuilder;

class MoEngageWithImageCallback implements EmptyStateBinding {
    final MoEngageBitmapTarget bitmapTarget;

    MoEngageWithImageCallback(MoEngageBitmapTarget bitmapTarget) {
        this.bitmapTarget = bitmapTarget;
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        Bundle bundle1 = new AnalyticsEventBuilder()
                .withBundle(bundle)
                .withParam("moengage_custom_notification", "no")
                .withFirstValue(bitmapTarget.imageTarget.data.getGoogleDeliveredPriority())
                .withSecondValue(bitmapTarget.imageTarget.data.getGoogleOriginalPriority())
                .build();
        bitmapTarget.imageTarget.service.analytics.trackEvent("notification_built", "notification_with_image", bundle1);
    }
}
