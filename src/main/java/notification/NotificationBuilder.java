/*
 * Creates the notification channel, then builds an ongoing notification with a tap intent and two
 * broadcast buttons. It posts the notification immediately when there is no image, or after Glide
 * delivers or fails to load the picture. The onBuilt analytics bundle is handed over before the
 * function returns, so it does not wait for the picture.
 */
package notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.media.NotificationUtils;
import get.lokal.localnews.datamodels.sticky.StickyNotification;
import res.Drawables;

/**
 * Shows the sticky notification carousel (notification id 999): the item at position, a tap that
 * opens its url with its action, and refresh and dismiss buttons that StickyBroadcastReceiver
 * handles with the position and the whole list.
 */
public final class NotificationBuilder {

    /**
     * Every call posts under this one id, so each new card replaces the previous one.
     */
    private static final int STICKY_NOTIFICATION_ID = 999;

    private NotificationBuilder() {
    }

    public static void showNotification(Context context, int position, List<StickyNotification> notificationList,
            int notifId, String title, String subTitle, String imageUrl, String categoryId, String url,
            String action, String channelName, Consumer<Bundle> onBuilt) {
        // A null channel name falls back to "sticky"; the channel id is then the package name plus
        // "_sticky".
        String category = channelName != null ? channelName : "sticky";
        NotificationUtils.createNotificationChannel2(context, category, NotificationManager.IMPORTANCE_LOW);
        String channelId = context.getPackageName() + "_" + category;

        // setPackage limits the tap to this app's own handlers for the url and action.
        Intent open = new Intent(action, Uri.parse(url)).setPackage(context.getPackageName());
        // setOngoing keeps the card from being swiped away. Using notifId as the request code
        // gives each id its own tap PendingIntent, and FLAG_UPDATE_CURRENT refreshes that
        // PendingIntent's extras.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(Drawables.notificationSmallIcon)
                .setContentTitle(title)
                .setContentText(subTitle)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, notifId, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .addAction(0, "Next", broadcast(context, "sticky.notification.action.REFRESH", position,
                        notificationList))
                .addAction(0, "Close", broadcast(context, "sticky.notification.action.DISMISS", position,
                        null));
        // Without an image URL there is nothing to wait for, so the notification is posted at
        // once.
        if (imageUrl == null) {
            NotificationManagerCompat.from(context).notify(STICKY_NOTIFICATION_ID, builder.build());
        } else {
            // Glide loads the card's picture off the main thread; a card whose picture fails shows without it
            Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap picture, @Nullable Transition<? super Bitmap> transition) {
                    // The picture serves both as the large icon and as the expanded
                    // BigPictureStyle image.
                    NotificationManagerCompat.from(context).notify(STICKY_NOTIFICATION_ID, builder.setLargeIcon(picture)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture)).build());
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // When the picture fails to load, the same builder is posted without it.
                    NotificationManagerCompat.from(context).notify(STICKY_NOTIFICATION_ID, builder.build());
                }

                // No bitmap is held by the notification after posting, so there is nothing to
                // release here.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        // The bundle is sent before Glide finishes. notifId fills both of the two id arguments.
        if (onBuilt != null) {
            onBuilt.accept(NotificationUtils.buildAnalyticsBundle(context, url, String.valueOf(notifId),
                    String.valueOf(notifId), categoryId, channelId, NotificationManager.IMPORTANCE_LOW,
                    "sticky"));
        }
    }

    private static PendingIntent broadcast(Context context, String action, int position,
            List<StickyNotification> notificationList) {
        // Every button carries the position, but only the refresh button also carries the list.
        Intent intent = new Intent(action).setPackage(context.getPackageName())
                .putExtra("position", position);
        if (notificationList != null) {
            intent.putParcelableArrayListExtra("notification_list", new ArrayList<>(notificationList));
        }
        // Using action.hashCode as the request code keeps refresh and dismiss as separate
        // PendingIntents. A later call with the same action updates the extras through
        // FLAG_UPDATE_CURRENT.
        return PendingIntent.getBroadcast(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
