/*
 * Builds a notification from the blurred second load of an image, together with the sharp bitmap
 * fetched earlier by NotificationImageTarget. Template type 33 goes to the quiz builder and every
 * other type goes to the standard image builder. Both builders get the sharp bitmap as baseBitmap,
 * plus either the blurred bitmap or null when the blurred load fails. All content comes from the
 * shared NotificationImageTarget, and once NotificationUtil hands back a bundle a
 * "notification_built" event labelled "notification_with_image" is logged and tracked.
 */
package get.lokal.localnews.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notification.NotificationUtil;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.analytics2.AnalyticsEventBuilder;

class BitmapTarget extends CustomTarget<Bitmap> {

    /**
     * Source of the service, notification id, texts, priority, channel and tracking values read by
     * every build and log call below.
     */
    final NotificationImageTarget imageTarget;
    /**
     * Unblurred bitmap from the first load; it is passed on both success and failure, so the
     * notification keeps a picture even when only the blur fails.
     */
    final Bitmap baseBitmap;

    BitmapTarget(NotificationImageTarget imageTarget, Bitmap baseBitmap) {
        this.imageTarget = imageTarget;
        this.baseBitmap = baseBitmap;
    }

    /**
     * Merges NotificationUtil's bundle with trackingEnabled as the title-enhanced flag and the two
     * numbers as strings, e.g. eventValue 5 becomes delivered priority "5", then logs it and
     * tracks it under the given template type.
     */
    private void showImageNotification(boolean trackingEnabled, int eventValue, int eventIndex, int templateType, Bundle bundle) {
        Bundle eventBundle = new AnalyticsEventBuilder()
                .putAll(bundle)
                .setTitleEnhanced(trackingEnabled)
                .setDeliveredPriority(String.valueOf(eventValue))
                .setOriginalPriority(String.valueOf(eventIndex))
                .build();
        imageTarget.service.eventLogger.logEvent("notification_built", "notification_with_image", eventBundle);
        NotificationUtil.trackNotificationBuilt(imageTarget.service.getApplicationContext(), bundle, templateType, "notification_with_image");
    }

    /**
     * Same steps and the same "notification_with_image" label as showImageNotification; the
     * non-quiz branch of onLoadFailed uses it.
     */
    private void showImageNotificationFallback(boolean trackingEnabled, int eventValue, int eventIndex, int templateType, Bundle bundle) {
        Bundle eventBundle = new AnalyticsEventBuilder()
                .putAll(bundle)
                .setTitleEnhanced(trackingEnabled)
                .setDeliveredPriority(String.valueOf(eventValue))
                .setOriginalPriority(String.valueOf(eventIndex))
                .build();
        imageTarget.service.eventLogger.logEvent("notification_built", "notification_with_image", eventBundle);
        NotificationUtil.trackNotificationBuilt(imageTarget.service.getApplicationContext(), bundle, templateType, "notification_with_image");
    }

    @Override
    public void onResourceReady(@NonNull Bitmap result, @Nullable Transition<? super Bitmap> transition) {
        // Template type 33 is built with the quiz layout
        if (imageTarget.templateType == 33) {
            // A new ImageBuiltCallback per build reads these same imageTarget fields to log once
            // NotificationUtil reports the bundle.
            NotificationUtil.createQuizNotification(imageTarget.service, imageTarget.notificationId, baseBitmap, result, imageTarget.title, imageTarget.message, imageTarget.category, imageTarget.subtitle, imageTarget.webUrl, imageTarget.buttonText, imageTarget.buttonUrl, imageTarget.campaignId, imageTarget.priority, imageTarget.sticky, imageTarget.colorRes, imageTarget.channelId, imageTarget.trackingEnabled, new ImageNotifyCallback(this));
        } else {
            NotificationUtil.createNotificationWithImage(imageTarget.service, imageTarget.notificationId, baseBitmap, result, imageTarget.title, imageTarget.message, imageTarget.category, imageTarget.subtitle, imageTarget.webUrl, imageTarget.buttonText, imageTarget.buttonUrl, imageTarget.campaignId, imageTarget.priority, imageTarget.sticky, imageTarget.colorRes, imageTarget.channelId, imageTarget.trackingEnabled, new ImageBuiltCallback(this));
        }
    }

    /**
     * Nothing to release: both bitmaps are handed to NotificationUtil, not shown in a view.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Copies carried by the lambdas into the logging helpers; the fields are final, so the
        // copies equal them.
        final int trackImageEventValue = imageTarget.eventValue;
        final int trackImageEventIndex = imageTarget.eventIndex;
        final int templateType = imageTarget.templateType;
        final boolean trackingEnabled = imageTarget.trackingEnabled;
        if (templateType  == 33) {
            // Null takes the place of the blurred bitmap used on success, while the sharp base
            // bitmap is still supplied.
            NotificationUtil.createQuizNotification(imageTarget.service, imageTarget.notificationId, baseBitmap, null, imageTarget.title, imageTarget.message, imageTarget.category, imageTarget.subtitle, imageTarget.webUrl, imageTarget.buttonText, imageTarget.buttonUrl, imageTarget.campaignId, imageTarget.priority, imageTarget.sticky, imageTarget.colorRes, imageTarget.channelId, trackingEnabled, bundle -> showImageNotification(trackingEnabled, trackImageEventValue, trackImageEventIndex, templateType, bundle));
        } else {
            NotificationUtil.createNotificationWithImage(imageTarget.service, imageTarget.notificationId, baseBitmap, null, imageTarget.title, imageTarget.message, imageTarget.category, imageTarget.subtitle, imageTarget.webUrl, imageTarget.buttonText, imageTarget.buttonUrl, imageTarget.campaignId, imageTarget.priority, imageTarget.sticky, imageTarget.colorRes, imageTarget.channelId, trackingEnabled, bundle -> showImageNotificationFallback(trackingEnabled, trackImageEventValue, trackImageEventIndex, templateType, bundle));
        }
    }
}
