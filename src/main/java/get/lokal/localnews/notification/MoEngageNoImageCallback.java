package get.lokal.localnews.notification;

import android.os.Bundle;

import app.feed.events.EmptyStateBinding;

import app.analytics.AnalyticsEventBuilder;

class MoEngageNoImageCallback implements EmptyStateBinding {
    final MoEngageImageTarget imageTarget;

    MoEngageNoImageCallback(MoEngageImageTarget imageTarget) {
        this.imageTarget = imageTarget;
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        Bundle bundle1 = new AnalyticsEventBuilder()
                .withBundle(bundle)
                .withParam("moengage_custom_notification", "no")
                .withFirstValue(imageTarget.data.getGoogleDeliveredPriority())
                .withSecondValue(imageTarget.data.getGoogleOriginalPriority())
                .build();
        imageTarget.service.analytics.trackEvent("notification_built", "notification_without_image", bundle1);
    }
}
