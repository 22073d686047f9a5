/*
 * First stage of the image pipeline for MoEngage notifications, holding the service, payload and
 * notification id that later stages read back. A successful sharp load of the payload's image URL
 * starts a second, blurred load of the same URL into MoEngageBitmapTarget, which receives the
 * sharp bitmap. If the sharp load fails, a notification without an image is built at once and
 * logged through MoEngageNoImageCallback.
 */
package get.lokal.localnews.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navigation.Logger;

import app.notification.NotificationUtil;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;

import lokal.libraries.common.notification.MoEngageNotificationData;

import com.bumptech.glide.Glide;

class MoEngageImageTarget extends CustomTarget<Bitmap> {

    final LokalFirebaseMessagingService service;
    /**
     * Payload read by every later stage for the image URL, the notification content and the
     * priority strings.
     */
    final MoEngageNotificationData data;
    final int notificationId;

    MoEngageImageTarget(LokalFirebaseMessagingService service, MoEngageNotificationData data, int notificationId) {
        this.service = service;
        this.data = data;
        this.notificationId = notificationId;
    }

    /**
     * The BlurTransformation uses radius 20 with sampling 3, so the image is scaled down by 3
     * before it is blurred.
     */
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Loads a blurred copy of the same image before building the notification
        Glide.with(service.getApplicationContext())
                .asBitmap()
                .transform(new BlurTransformation(20, 3))
                .load(data.getGcmImageUrl())
                .into(new MoEngageBitmapTarget(this, resource));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Logger.logDebug(LokalFirebaseMessagingService.getLogTag(), "onLoadFailed: createNotificationForMoengageWithoutImage");
        // The blurred load is skipped entirely on this path.
        NotificationUtil.createMoEngageNotificationWithoutImage(service, notificationId, data, new MoEngageNoImageCallback(this));
    }
}
