/*
 * Final stage of the MoEngage image chain, receiving the blurred load that MoEngageImageTarget
 * started. On success it builds the MoEngage notification from the sharp base bitmap plus the
 * blurred one. On failure it drops both images and builds the variant without an image from the
 * same payload. Each path passes a callback that logs the matching event.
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

class MoEngageBitmapTarget extends CustomTarget<Bitmap> {

    final MoEngageImageTarget imageTarget;
    /**
     * Sharp bitmap from MoEngageImageTarget's first load; it is used only on the success path.
     */
    final Bitmap baseBitmap;

    MoEngageBitmapTarget(MoEngageImageTarget imageTarget, Bitmap baseBitmap) {
        this.imageTarget = imageTarget;
        this.baseBitmap = baseBitmap;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Logger.logDebug(LokalFirebaseMessagingService.getLogTag(), "onResourceReady: createNotificationForMoengage");
        NotificationUtil.createMoEngageNotification(imageTarget.service, imageTarget.notificationId, baseBitmap, resource, imageTarget.data, new MoEngageWithImageCallback(this));
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        NotificationUtil.createMoEngageNotificationWithoutImage(imageTarget.service, imageTarget.notificationId, imageTarget.data, new MoEngageWithoutImageCallback(this));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
