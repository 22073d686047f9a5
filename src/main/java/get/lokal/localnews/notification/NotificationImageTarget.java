/*
 * Starts the image pipeline for non-MoEngage notifications and carries every field the later
 * stages read. When the sharp image arrives, it starts a blurred load of the same URL into
 * BitmapTarget and hands over itself and the sharp bitmap. BitmapTarget then builds the image
 * notification and logs through callbacks that read these fields back. If the sharp load fails, a
 * notification without an image is built immediately and logged as "notification_without_image".
 * Every field is final and set once in the constructor, so all stages see the same values.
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

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.Glide;

import app.analytics2.AnalyticsEventBuilder;

class NotificationImageTarget extends CustomTarget<Bitmap> {

    final LokalFirebaseMessagingService service;
    /**
     * Reloaded with blur once the sharp version of the same URL arrives.
     */
    final String imageUrl;
    /**
     * Value 33 selects the quiz builder in BitmapTarget; the value is also forwarded to
     * NotificationUtil tracking.
     */
    final int templateType;
    final int notificationId;
    final String title;
    final String message;
    final String category;
    final String subtitle;
    final String webUrl;
    final String buttonText;
    final String buttonUrl;
    final String campaignId;
    final int priority;
    final boolean sticky;
    final int colorRes;
    final String channelId;
    final boolean trackingEnabled;
    /**
     * Logged as the delivered priority string, while eventIndex below is logged as the original
     * priority.
     */
    final int eventValue;
    final int eventIndex;

    NotificationImageTarget(LokalFirebaseMessagingService service, String imageUrl, int templateType, int notificationId, String title, String message, String category, String subtitle, String webUrl, String buttonText, String buttonUrl, String campaignId, int priority, boolean sticky, int colorRes, String channelId, boolean trackingEnabled, int eventValue, int eventIndex) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.templateType = templateType;
        this.notificationId = notificationId;
        this.title = title;
        this.message = message;
        this.category = category;
        this.subtitle = subtitle;
        this.webUrl = webUrl;
        this.buttonText = buttonText;
        this.buttonUrl = buttonUrl;
        this.campaignId = campaignId;
        this.priority = priority;
        this.sticky = sticky;
        this.colorRes = colorRes;
        this.channelId = channelId;
        this.trackingEnabled = trackingEnabled;
        this.eventValue = eventValue;
        this.eventIndex = eventIndex;
    }

    /**
     * Turns eventValue and eventIndex into strings, e.g. 7 becomes "7", merges them with the
     * title-enhanced flag into NotificationUtil's bundle, then logs and tracks under templateType.
     */
    private void showNotificationWithoutImage(boolean trackingEnabled, int eventValue, int eventIndex, int templateType, Bundle bundle) {
        Bundle eventBundle = new AnalyticsEventBuilder()
                .putAll(bundle)
                .setTitleEnhanced(trackingEnabled)
                .setDeliveredPriority(String.valueOf(eventValue))
                .setOriginalPriority(String.valueOf(eventIndex))
                .build();
        service.eventLogger.logEvent("notification_built", "notification_without_image", eventBundle);
        NotificationUtil.trackNotificationBuilt(service.getApplicationContext(), bundle, templateType, "notification_without_image");
    }

    /**
     * The sharp result is not shown here; it travels along as BitmapTarget's base bitmap.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap result, @Nullable Transition<? super Bitmap> transition) {
        // Loads a blurred copy of the same image before building the notification
        Glide.with(service.getApplicationContext())
                .asBitmap()
                .transform(new BlurTransformation(20, 3))
                .load(imageUrl)
                .into(new BitmapTarget(this, result));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Copies captured by the lambda below; the fields are final, so the copies equal them.
        final int trackImageEventValue = eventValue;
        final int trackImageEventIndex = eventIndex;
        final int templateType = this.templateType;
        final boolean trackingEnabled = this.trackingEnabled;
        // BitmapTarget is bypassed, so no quiz branch runs for template type 33 here; templateType
        // only reaches tracking.
        NotificationUtil.createNotificationWithoutImage(service, notificationId, title, message, category, subtitle, webUrl, buttonText, buttonUrl, campaignId, priority, sticky, colorRes, channelId, trackingEnabled, bundle -> showNotificationWithoutImage(trackingEnabled, trackImageEventValue, trackImageEventIndex,templateType, bundle));
    }

}
