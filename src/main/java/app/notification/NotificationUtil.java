/*
 * Builds and posts the app's push notifications from server or campaign payloads, picking custom
 * RemoteViews layouts by the notification version that ProfileVersionResolver reports. The image,
 * text-only, image-loader and quiz builders share a broad path: map the action, create the
 * channel, fill a click Intent with extras, stop early when the action check or Intent resolution
 * fails, then record the last-notification time and analytics. After that they build RemoteViews
 * and a NotificationCompat.Builder. Posting goes through notifyNotification,
 * showKeepAtTopNotification or NotificationManagerCompat directly, and a group summary is added
 * when a parent id is given. Preference flags control grouping, keep-at-top styling and ingestion,
 * and the helpers at the end check incoming ids against rolling lists kept in preferences.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.work.Data;

import com.bumptech.glide.request.target.NotificationTarget;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import get.lokal.localjobs.R;

import app.feed.events.EmptyStateBinding;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import analytics.AnalyticsEventsTracker;
import app.analytics2.AnalyticsEventBuilder;
import app.env.AppContext;
import com.google.gson.reflect.TypeToken;
import logging.DebugLogger;
import app.media.DateFormatter;
import app.media.DbUtils;
import app.media.ImageLoader;
import app.media.IntentUtils;
import app.media.NotificationUtils;
import app.media.IntListPrefs;
import app.media.ShareTextBuilder;
import app.media.WorkerScheduler;
import app.navigation.Logger;
import app.navigation.ProfileVersionResolver;
import app.notification2.NotificationData;
import bundles.AnalyticsBundles;
import lokal.libraries.common.ui.activities.BaseActivity;
import versioning.VersionPayload;
import lokal.libraries.common.notification.MoEngageNotificationData;
import lokal.libraries.common.utils.FontUtils;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.helper.NotificationState;
import deeplink.RemoteConfigHelper;
import lokal.libraries.common.workers.NotificationsDataIngestionWorker;

/**
 * Builds and posts the app's notifications.
 */
public class NotificationUtil {

    /**
     * Stores the notification id and the current wall-clock time in milliseconds as builder
     * extras, so code that reads the posted notification's extras can tell which id it was posted
     * under and when. Callers must invoke this before build(), because extras added to the builder
     * afterwards are not part of a Notification that was already built.
     */
    private static void addRefreshExtras(int notificationId, NotificationCompat.Builder notificationBuilder) {
        Bundle bundle = new Bundle();
        bundle.putInt("notification_refresh_id_extra", notificationId);
        bundle.putLong("notification_time_extra", System.currentTimeMillis());
        notificationBuilder.addExtras(bundle);
    }

    /**
     * The category row is shown only for a non-null, non-empty name; any other value hides it with
     * GONE so it takes no space. The timestamp view is filled with the localized current time on
     * every call, whichever branch runs.
     */
    private static void setCategoryAndTimestamp(RemoteViews remoteViews, String categoryName) {
        if (categoryName != null && !categoryName.equals("")) {
            remoteViews.setViewVisibility(R.id.category_container, View.VISIBLE);
            remoteViews.setTextViewText(R.id.category_name, categoryName);
        } else {
            remoteViews.setViewVisibility(R.id.category_container, View.GONE);
        }
        remoteViews.setTextViewText(R.id.time_stamp, DateFormatter.getCurrentTimeLocalized());
    }

    /**
     * Turns a NotificationData into the text of a comment-style notification and hands it to
     * createNotificationForComments with template code "instant" and both counts set to 1. The
     * heading and the format strings are looked up in the user's selected language rather than in
     * the device locale. Nothing is posted for null data or for a type other than 1, 2 or 3,
     * because contentText then stays empty.
     */
    public static void showInstantNotification(Context applicationContext, NotificationData notificationData, boolean isGrouped) {

        String language = FontUtils.getSelectedLanguage(applicationContext, false);
        String heading = ShareTextBuilder.getStringInLocale(applicationContext, R.string.comment_notification_title, language) + ":";
        String contentText = "";
        if (notificationData != null) {

            // A missing user name falls back to "1 " followed by the text_someone string. That
            // string is read from the context's resources, not through the selected-language
            // lookup used for the heading, so the format always gets a name to fill.
            String userName = "";
            if (!TextUtils.isEmpty(notificationData.getUserName())) {
                userName = notificationData.getUserName();
            } else {
                userName = "1 " + applicationContext.getResources().getString(R.string.text_someone);
            }

            String description = "";
            if (!TextUtils.isEmpty(notificationData.getTitle())) {
                description = notificationData.getTitle();
            }

            // Types 1, 2 and 3 pick the comment, reply and author format strings, and each format
            // receives the user name first and the title second. For example, type 2 with user
            // "user1" and title "Road works" fills the reply template with those two values.
            int type = notificationData.getNotificationType();
            if (type == 1) {
                contentText = String.format(ShareTextBuilder.getStringInLocale(applicationContext, R.string.comment_notification_popup_single, language), userName, description);
            } else if (type == 2) {
                contentText = String.format(ShareTextBuilder.getStringInLocale(applicationContext, R.string.reply_notification_popup_single, language), userName, description);
            } else if (type == 3) {
                contentText = String.format(ShareTextBuilder.getStringInLocale(applicationContext, R.string.author_notification_popup_single, language), userName, description);
            }
        }

        // The null check on notificationData is repeated because contentText can only be non-empty
        // when data was present. The post id becomes the post_id extra, the reporter id becomes
        // post_author_id, and the user id is passed as a string for user_id.
        if (notificationData != null && !TextUtils.isEmpty(contentText)) {
            createNotificationForComments(applicationContext, heading, contentText, notificationData.getNotificationType(), "instant", notificationData.getPostId(), notificationData.getReporterId(), String.valueOf(notificationData.getUserId()), 1, 1, isGrouped);
        }
    }

    /**
     * Reports whether the string ends in one of . ? , ! or |. The input must be non-null.
     * appendDescription passes a trimmed title, so trailing spaces cannot hide a final mark.
     */
    private static boolean endsWithPunctuation(String input) {
        List<String> punctuationList = new ArrayList<>();
        punctuationList.add(".");
        punctuationList.add("?");
        punctuationList.add(",");
        punctuationList.add("!");
        punctuationList.add("|");

        for (int i = 0; i < punctuationList.size(); i++) {
            if (input.endsWith(punctuationList.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Queues a one-time job through WorkerScheduler for NotificationsDataIngestionWorker, carrying
     * a notification_built event, but only when the is_notification_ingestion_enabled preference
     * is true; its default is false. The notification and post ids are read from the bundle as
     * strings, and Bundle.getString yields null for a missing key. The type and the timestamp are
     * converted to strings, so every value in the Data is a string.
     */
    public static void trackNotificationBuilt(Context context, Bundle dataBundle, int contentType, String categoryId) {
        if (PrefUtils.getBoolean(context, "is_notification_ingestion_enabled", false)) {
            Data.Builder dataImportBuilder = new Data.Builder();
            dataImportBuilder.putString("event_name", "notification_built");
            String notificationId = dataBundle.getString("notification_id");
            String contentId = dataBundle.getString("post_id");
            dataImportBuilder.putString("notification_id", notificationId);
            dataImportBuilder.putString("post_id", contentId);
            dataImportBuilder.putString("type", String.valueOf(contentType));
            dataImportBuilder.putString("category", categoryId);
            dataImportBuilder.putString("time_stamp", String.valueOf(System.currentTimeMillis()));
            Data importData = dataImportBuilder.build();
            WorkerScheduler.scheduleOneTime(context, importData, NotificationsDataIngestionWorker.class);
        }
    }

    /**
     * Posts a messaging-style notification that reuses the caller's PendingIntent and RemoteViews,
     * so it is shown as a conversation entry. The second view argument becomes the heads-up view
     * and the third becomes the expanded view, so callers must pass them in that order. A random
     * UUID group key keeps this notification in a group of its own. When NotificationState asks
     * for silence, sound is dropped and an explicit when time is set.
     */
    private static void showKeepAtTopNotification(Context applicationContext, int notifId, String headline, String subText, String channelIdentifier, PendingIntent pending, RemoteViews notificationSmall, RemoteViews notificationLarge, RemoteViews notificationHeadsUp) {

        // Both Person objects share this contact URI and the same fixed display name. The author
        // starts the MessagingStyle, and the user is the sender of its single message.
        String uriStr = Uri.parse("content://com.android.contacts/contacts/lookup/0r1-4F314D4F2F294F29/123").toString();
        Person userPerson = new Person.Builder().setBot(false).setName("Acme Careers").setImportant(true).setUri(uriStr).build();
        Person notificationAuthor = new Person.Builder().setBot(false).setName("Acme Careers").setUri(uriStr).setImportant(true).build();


        // The channel id is the package name, an underscore and the identifier, the same form
        // every builder in this class uses. The headline and text go through htmlToSpanned, so any
        // markup in them is rendered as styled text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + channelIdentifier)
            .setContentIntent(pending)
            .setSmallIcon(R.drawable.ic_notification_32dp_white)
            .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
            .setContentTitle(ShareTextBuilder.htmlToSpanned(headline))
            .setContentText(ShareTextBuilder.htmlToSpanned(subText))
            .setCategory(Notification.CATEGORY_MESSAGE)
            .addPerson(notificationAuthor)
            .setStyle(new NotificationCompat.MessagingStyle(notificationAuthor)
                .setConversationTitle(applicationContext.getString(com.facebook.R.string.app_name))
                .addMessage(ShareTextBuilder.htmlToSpanned(subText), System.currentTimeMillis(), userPerson))
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setCustomContentView(notificationSmall)
            .setCustomHeadsUpContentView(notificationLarge)
            .setCustomBigContentView(notificationHeadsUp)
            .setGroup(UUID.randomUUID().toString())
            .setShowWhen(false)
            .setGroupSummary(false);

        addRefreshExtras(notifId, builder);
        // Silent mode sets a null sound, an explicit timestamp and setSilent(true). Otherwise
        // setDefaults(1), which is Notification.DEFAULT_SOUND, plays the default sound.
        if (NotificationState.Companion.shouldAlertSilently()) {
            builder.setSound(null);
            builder.setWhen(System.currentTimeMillis());
            builder.setSilent(true);
        } else {
            builder.setDefaults(1);
        }

        // Priority 2 is PRIORITY_MAX. It only takes effect below Android 8.0, where notification
        // channels do not yet decide importance.
        builder.setPriority(2);
        notifyNotification(notifId, builder.build(), applicationContext);
    }

    /**
     * Builds an id from the day of the month, the hour, the minute and the second. For example,
     * the 5th at 14:03:07 formats as "05140307" and parses to 5140307. The largest possible value,
     * 31235959, fits in an int. The same id comes round again each month, and the value changes
     * once per second.
     */
    public static int generateNotificationId() {
        Date now = new Date();
        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(now));
    }

    /**
     * Posts a notification with an image bitmap that is already loaded, plus an optional blurred
     * copy. The click Intent carries channel, importance, id, category, uri, group and tag extras,
     * and two checks run before anything is shown. The action check can drop a non-jobs category,
     * and an Intent that no activity can resolve ends the call. The layouts come from the
     * notification version, the headline may absorb the content text, and then three RemoteViews
     * are filled. Posting takes one of three routes: the flagged-device route, keep-at-top, or
     * grouped with a summary.
     */
    public static void createNotificationWithImage(Context applicationContext, int notifId, Bitmap largeBitmap, Bitmap blurredBitmap, String headline, String contentText, String categoryId, String categoryName,
        String uri, String actionTemplate,
        String imageTag, String channelIdentifier,
        int priority, boolean isGroup, int groupParentId,
        String contentType, boolean isChat, EmptyStateBinding analyticsTracker) {
        // categoryIdStr is the copy sent to analytics and becomes "-1" when categoryId is null.
        // The Intent only gets a category_id extra for a non-null id.
        String categoryIdStr = categoryId;
        // The action is mapped first, so the validity check and the Intent action both use the
        // mapped value.
        actionTemplate = PushActionMapperKt.mapNotificationAction(actionTemplate);
        NotificationUtils.createNotificationChannel2(applicationContext, channelIdentifier, priority);
        Intent clickIntent = new Intent();
        clickIntent.putExtra("channel", channelIdentifier);
        clickIntent.putExtra("importance", priority);
        clickIntent.putExtra("notification_id_extra", notifId);
        clickIntent.putExtra("is_source_notification", true);
        clickIntent.putExtra("is_personalized", isChat);

        // Set to true only for a uri that Logger.isArticleOrVideoUri accepts. It decides whether
        // the expanded view shows the share button or the footer.
        boolean setMediaAction = false;
        if (actionTemplate != null) {
            clickIntent.setAction(actionTemplate);
            clickIntent.putExtra("action", actionTemplate);
        } else {
            // Without an action, the Intent falls back to the category push action string.
            clickIntent.setAction("com.lokal.localjobs.PUSH_CATEGORY");
        }

        // When ProfileVersionResolver flags the action as invalid, the notification is dropped
        // unless the category is null, empty or equal to the jobs_id integer resource. For
        // example, if jobs_id were 5, category "5" would go on and category "7" would return here.
        if (actionTemplate != null && ProfileVersionResolver.isActionInvalid(applicationContext, actionTemplate)) {
            if (categoryIdStr != null && !categoryIdStr.isEmpty() && !categoryIdStr.equals(String.valueOf(applicationContext.getResources().getInteger(R.integer.jobs_id)))) {
                return;
            }
        }

        if (categoryName != null) {
            clickIntent.putExtra("notification_category_name", categoryName);
        }

        // shareS3URL stays "-1" unless a uri is given; then it becomes the uri's last path
        // segment, so ".../posts/123" gives "123". getLastPathSegment returns null for a uri with
        // no path.
        String shareS3URL = "-1";
        if (categoryIdStr != null) {
            clickIntent.putExtra("category_id", categoryIdStr);
        } else {
            categoryIdStr = "-1";
        }

        if (!TextUtils.isEmpty(contentType)) {
            clickIntent.putExtra("notification_type", contentType);
        }

        if (uri != null) {
            clickIntent.putExtra("uri", uri);
            shareS3URL = Uri.parse(uri).getLastPathSegment();
            setMediaAction = Logger.isArticleOrVideoUri(uri);
        }

        // A group extra is added only when grouping is requested and the parent id is non-zero,
        // since zero means there is no parent.
        if (isGroup && groupParentId != 0) {
            clickIntent.putExtra("group_notif_id_extra", groupParentId);
        }

        if (imageTag != null) {
            clickIntent.putExtra("tag", imageTag);
        }

        // If no activity can handle the Intent, nothing is posted. The last-notification time and
        // analytics are recorded only after this check, so they are skipped as well.
        if (!IntentUtils.canResolveIntent(applicationContext, clickIntent)) {
            return;
        }

        NotificationUtils.saveLastNotificationTime(applicationContext);

        // Analytics is tracked before the notification is built, so the event stays recorded even
        // if a later build or post failure is caught below.
        analyticsTracker.track(NotificationUtils.buildAnalyticsBundle(applicationContext, uri, String.valueOf(notifId), shareS3URL,
            categoryIdStr, channelIdentifier, priority,
            contentType));
        // The request code is the notification id, so each notification gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent that
        // used the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, notifId, clickIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        // The share Intent starts from the click Intent and adds is_share. PendingIntent matching
        // ignores extras, so the share PendingIntent uses -notifId as its request code to stay
        // separate from the click PendingIntent.
        Intent intentShare = new Intent(clickIntent);
        intentShare.putExtra("is_share", true);
        PendingIntent shareIntent = PendingIntent.getActivity(applicationContext, -notifId, intentShare, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final int layoutVariantId = ProfileVersionResolver.getNotificationVersion(applicationContext);
        final int smallLayoutId;
        final int expandedLayoutId;
        final int headsUpLayoutId;

        NotificationCompat.DecoratedCustomViewStyle style = null;
        // Versions 2, 3 and 5 reuse the small layout for heads-up. Version 4 and the default wrap
        // the custom views in DecoratedCustomViewStyle so the system draws its own header, while
        // versions 1, 2, 3 and 5 leave style null.
        switch (layoutVariantId) {
            case 1:
                smallLayoutId = R.layout.notification_small_v1;
                expandedLayoutId = R.layout.notification_large_v1;
                headsUpLayoutId = R.layout.notification_headsup_v1;
                break;
            case 2:
                smallLayoutId = R.layout.notification_small_v2;
                expandedLayoutId = R.layout.notification_large_v2;
                headsUpLayoutId = smallLayoutId;
                break;
            case 3:
            smallLayoutId = R.layout.notification_small_v3;
            expandedLayoutId = R.layout.notification_large_v3;
            headsUpLayoutId = smallLayoutId;

                break;
            case 4:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                smallLayoutId = R.layout.notification_small_v4;
                expandedLayoutId = R.layout.notification_large_v4;
                headsUpLayoutId = R.layout.notification_headsup_v4;
                break;
            case 5:
            smallLayoutId = R.layout.notification_small_v5;
            expandedLayoutId = R.layout.notification_large_v5;
            headsUpLayoutId = smallLayoutId;

                break;
            default:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                smallLayoutId = R.layout.notification_small;
                expandedLayoutId = R.layout.notification_large;
                headsUpLayoutId = R.layout.notification_headsup;
                break;
        }

        // For versions 4 and 5, appendDescription joins the content text onto the headline. The
        // joined headline is then used in every view and as the content title.
        headline = appendDescription(headline, contentText, layoutVariantId, applicationContext);
        RemoteViews notificationSmall = new RemoteViews(applicationContext.getPackageName(), smallLayoutId);
        notificationSmall.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(headline));
        notificationSmall.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(contentText));
        // Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the version-5 dimension is applied as raw
        // pixels. The same size is applied to all three views.
        if (layoutVariantId == 5) {
            notificationSmall.setTextViewTextSize(
                com.facebook.R.id.title,
                0,
                ShareTextBuilder.getLocalizedDimensionPixelSize(applicationContext, R.dimen.notification_text_size_v5)
            );
        }
        // The small view puts the image in the icon slot, while the expanded view below uses the
        // thumbnail slot. The blurred bitmap is set only when one was supplied; otherwise
        // blurr_view keeps whatever the layout defines.
        notificationSmall.setImageViewBitmap(com.facebook.R.id.icon, largeBitmap);
        if (blurredBitmap != null) {
            notificationSmall.setImageViewBitmap(R.id.blurr_view, blurredBitmap);
        }
        NotificationUtil.setCategoryAndTimestamp(notificationSmall, categoryName);

        RemoteViews notificationLarge = new RemoteViews(applicationContext.getPackageName(), expandedLayoutId);
        notificationLarge.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(headline));
        notificationLarge.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(contentText));
        if (layoutVariantId == 5) {
            notificationLarge.setTextViewTextSize(
                com.facebook.R.id.title,
                0,
                ShareTextBuilder.getLocalizedDimensionPixelSize(applicationContext, R.dimen.notification_text_size_v5)
            );
        }
        notificationLarge.setImageViewBitmap(R.id.thumbnail, largeBitmap);

        if (blurredBitmap != null) {
            notificationLarge.setImageViewBitmap(R.id.blurr_view, blurredBitmap);
        }
        // Article and video uris show the share container and hide the footer; all other
        // notifications do the opposite. The share button always gets the share PendingIntent,
        // even when it is hidden.
        notificationLarge.setViewVisibility(R.id.share_container, setMediaAction ? View.VISIBLE : View.GONE);
        notificationLarge.setViewVisibility(R.id.notification_footer, setMediaAction ? View.GONE : View.VISIBLE);
        notificationLarge.setOnClickPendingIntent(R.id.share, shareIntent);
        NotificationUtil.setCategoryAndTimestamp(notificationLarge, categoryName);

        // The SDK level is read once here and compared after the builder is filled, to decide
        // whether the builder priority is mapped.
        final int versionCode = Build.VERSION.SDK_INT;
        // The heads-up layout may be the same resource as the small one, but it is inflated as a
        // separate RemoteViews and filled with the same text, image and category.
        RemoteViews notificationHeadsUp = new RemoteViews(applicationContext.getPackageName(), headsUpLayoutId);
        notificationHeadsUp.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(headline));
        notificationHeadsUp.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(contentText));
        if (layoutVariantId == 5) {
            notificationHeadsUp.setTextViewTextSize(
                com.facebook.R.id.title,
                0,
                ShareTextBuilder.getLocalizedDimensionPixelSize(applicationContext, R.dimen.notification_text_size_v5)
            );
        }
        notificationHeadsUp.setImageViewBitmap(com.facebook.R.id.icon, largeBitmap);
        if (blurredBitmap != null) {
            notificationHeadsUp.setImageViewBitmap(R.id.blurr_view, blurredBitmap);
        }
        NotificationUtil.setCategoryAndTimestamp(notificationHeadsUp, categoryName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + channelIdentifier);
        // The title is set only when non-null. The spanned version of the headline lives in the
        // custom views.
        if (headline != null) builder.setContentTitle(headline);
        // setDefaults(1) is DEFAULT_SOUND, and setSound supplies the default notification
        // ringtone. setOnlyAlertOnce stops updates posted under the same id from alerting again,
        // and auto-cancel removes the notification when it is tapped.
        builder.setContentIntent(pendingIntent)
            .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
            .setSmallIcon(R.drawable.ic_notification_32dp_white)
            .setDefaults(1)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setCategory(Notification.CATEGORY_STATUS)
            .setCustomContentView(notificationSmall)
            .setCustomBigContentView(notificationLarge)
            .setCustomHeadsUpContentView(notificationHeadsUp)
            .setStyle(style)
            .setSound(ringToneUri);

        // On Android 7.1 and below, the builder priority comes from mapStatusCode(priority). The
        // single-notification paths below then set priority 2, which replaces this value.
        if (versionCode <= Build.VERSION_CODES.N_MR1)
            builder.setPriority(NotificationUtils.mapStatusCode(priority));

        // When the grouping preference is not true, each notification gets a group key equal to
        // its own id, so separate notifications are not bundled together.
        if (!PrefUtils.getBoolean(applicationContext, "is_notification_grouping_active")) {
            builder.setGroup(String.valueOf(notifId));
        }

        Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + channelIdentifier + "]");
        try {
            // A single notification is posted when grouping is off or no parent id is given.
            // Otherwise the grouped branch posts the child and then a summary.
            if (!isGroup || groupParentId == 0) {
                Notification notification = null;
                // On devices flagged by NotificationUtils' device check, the builder gets refresh
                // extras, hides its timestamp, takes priority 2 and is posted at once, so the
                // keep-at-top preference is never read there.
                if (NotificationUtils.isXiaomiDevice()) {
                    addRefreshExtras(notifId, builder);
                    builder.setShowWhen(false);
                    builder.setPriority(2);
                    notification = builder.build();
                    notifyNotification(notifId, notification, applicationContext);
                } else {
                    // With notification_keep_at_top set, showKeepAtTopNotification builds and
                    // posts its own messaging-style notification with the same id, PendingIntent
                    // and views. Otherwise this builder is posted at priority 2 through
                    // notifyNotification.
                    boolean keepAtTopPref = PrefUtils.getBoolean(applicationContext, "notification_keep_at_top", false);
                    addRefreshExtras(notifId, builder);
                    if (keepAtTopPref) {
                        showKeepAtTopNotification(applicationContext, notifId, headline, contentText, channelIdentifier, pendingIntent, notificationSmall, notificationHeadsUp, notificationLarge);
                    } else {
                        builder.setPriority(2);
                        notification = builder.build();
                        notifyNotification(notifId, notification, applicationContext);
                    }
                }
            } else {
                // On the grouped path, the child joins the parent's group key, the Intent's
                // notification id extra is switched to the parent id, and the summary's
                // PendingIntent uses the parent id as its request code.
                builder.setGroup(String.valueOf(groupParentId));
                clickIntent.putExtra("notification_id_extra", groupParentId);
                PendingIntent groupPendingIntent = PendingIntent.getActivity(applicationContext, groupParentId, clickIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

                // The summary uses PRIORITY_LOW (-1) and the plain headline and content text, and
                // setGroupSummary marks it as the entry that stands for the group.
                NotificationCompat.Builder groupBuilder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + channelIdentifier)
                    .setContentIntent(groupPendingIntent)
                    .setSmallIcon(R.drawable.ic_notification_32dp_white)
                    .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
                    .setPriority(-1)
                    .setGroup(String.valueOf(groupParentId))
                    .setContentTitle(headline)
                    .setGroupSummary(true)
                    .setContentText(contentText);
                // The child is posted before the summary, both through NotificationManagerCompat
                // directly, so the RemoteConfigHelper refresh in notifyNotification does not run
                // on this path.
                NotificationManagerCompat.from(applicationContext).notify(notifId, builder.build());
                NotificationManagerCompat.from(applicationContext).notify(groupParentId, groupBuilder.build());
            }
        } catch (Exception e) {
            // Any exception while building or posting is recorded to Crashlytics and swallowed.
            // The caller never sees it, and the logging after the try block still runs.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // The click Intent is logged whether or not posting succeeded.
        Logger.logIntent(clickIntent);
        Logger.debug("debug_acme : NotificationUtil", "createNotification: with image id: " + notifId + ", package: " + applicationContext.getPackageName());
    }

    /**
     * Text-only counterpart of the image builder. One RemoteViews serves as the small, heads-up
     * and expanded view, and there is no share button. This method applies no action-validity
     * check, so only an Intent that cannot be resolved stops it before posting.
     */
    public static void createNotificationWithoutImage(Context applicationContext, int notifId, String headline, String description, String categoryId, String categoryName, String uri, String actionTag, String imageIdentifier, String channelName, int importance, boolean isGroup, int groupNotifId, String topic, boolean isPersonalized, EmptyStateBinding analyticsTracker) {
        String categoryIdStr = categoryId;
        Logger.debug("debug_acme : NotificationUtil", "createNotification: without image");

        actionTag = PushActionMapperKt.mapNotificationAction(actionTag);
        NotificationUtils.createNotificationChannel2(applicationContext, channelName, importance);

        Logger.debug("debug_acme : NotificationUtil", "creating notification");
        Intent notificationIntent = new Intent();

        notificationIntent.putExtra("channel", channelName);
        notificationIntent.putExtra("importance", importance);
        notificationIntent.putExtra("is_personalized", isPersonalized);
        notificationIntent.putExtra("notification_id_extra", notifId);
        notificationIntent.putExtra("is_source_notification", true);
        if (categoryName != null) {
            notificationIntent.putExtra("notification_category_name", categoryName);
        }
        if (!TextUtils.isEmpty(topic)) {
            notificationIntent.putExtra("notification_type", topic);
        }

        // Analytics gets "-1" for a null category, and the Intent extra is added only when a
        // category is present.
        if (categoryId != null) {
            notificationIntent.putExtra("category_id", categoryId);
        } else {
            categoryIdStr = "-1";
        }
        // Holds the uri's last path segment, or "-1" when there is no uri, and is sent to
        // analytics as the share id.
        String shareS3URL = "-1";
        if (uri != null) {
            notificationIntent.putExtra("uri", uri);
            shareS3URL = Uri.parse(uri).getLastPathSegment();
        }

        if (isGroup && groupNotifId != 0) {
            notificationIntent.putExtra("group_notif_id_extra", groupNotifId);
        }

        // A null mapped action falls back to the category push action. The action is set after the
        // extras, and only the finished Intent is checked for resolution below.
        if (actionTag != null) notificationIntent.setAction(actionTag);
        else notificationIntent.setAction("com.lokal.localjobs.PUSH_CATEGORY");

        if (imageIdentifier != null) {
            notificationIntent.putExtra("tag", imageIdentifier);
        }

        // An Intent that cannot be resolved ends the call before analytics and the
        // last-notification time are recorded.
        if (!IntentUtils.canResolveIntent(applicationContext, notificationIntent)) {
            return;
        }

        NotificationUtils.saveLastNotificationTime(applicationContext);

        analyticsTracker.track(NotificationUtils.buildAnalyticsBundle(applicationContext, uri, String.valueOf(notifId), shareS3URL,
            categoryIdStr, channelName, importance,
            topic));

        // The notification id is the request code, so each notification keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, notifId, notificationIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final int layoutResId;

        NotificationCompat.DecoratedCustomViewStyle style = null;

        // These builder settings are shared by every branch: default sound, the status category,
        // the ringtone, only-alert-once and auto-cancel. The style and the custom views are added
        // once the layout is chosen.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + channelName)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.ic_notification_32dp_white)
            .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
            .setDefaults(1)
            .setCategory(Notification.CATEGORY_STATUS)
            .setSound(ringToneUri)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true);

        int profileVersion = ProfileVersionResolver.getNotificationVersion(applicationContext);
        // Version 5 is the only case that leaves the style null; every other case, including the
        // default, uses DecoratedCustomViewStyle. Each case picks its own text-only small layout.
        switch (profileVersion) {
            case 1:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                layoutResId = R.layout.notification_small_without_image_v1;
                break;
            case 2:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                layoutResId = R.layout.notification_small_without_image_v2;
                break;
            case 3:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                layoutResId = R.layout.notification_small_without_image_v3;
                break;
            case 4:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                layoutResId = R.layout.notification_small_without_image_v4;
                break;
            case 5:
            layoutResId = R.layout.notification_small_without_image_v5;

                break;
            default:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                layoutResId = R.layout.notification_small_without_image;
                break;
        }

        // Versions 4 and 5 fold the description into the headline before both are written into the
        // layout.
        headline = appendDescription(headline, description, profileVersion, applicationContext);
        RemoteViews layoutSmall = new RemoteViews(applicationContext.getPackageName(), layoutResId);
        layoutSmall.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(headline));
        layoutSmall.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(description));

        // The same view is used for every size, so expanding the notification shows no extra
        // content.
        builder.setStyle(style)
            .setCustomContentView(layoutSmall)
            .setCustomHeadsUpContentView(layoutSmall)
            .setCustomBigContentView(layoutSmall);

        // When the grouping preference is not true, the notification is placed in a group keyed by
        // its own id.
        if (!PrefUtils.getBoolean(applicationContext, "is_notification_grouping_active")) {
            builder.setGroup(String.valueOf(notifId));
        }

        // Mapped priority only matters on Android 7.1 and below. The single-notification paths
        // below replace it with 2.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            builder.setPriority(NotificationUtils.mapStatusCode(importance));

        try {
            // The same three posting routes as the image builder: the flagged-device route,
            // keep-at-top, or a grouped child with a summary.
            if (!isGroup || groupNotifId == 0) {
                if (NotificationUtils.isXiaomiDevice()) {
                    addRefreshExtras(notifId, builder);
                    builder.setShowWhen(false);
                    builder.setPriority(2);
                    Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + channelName + "]");
                    notifyNotification(notifId, builder.build(), applicationContext);
                } else {
                    boolean keepAtTopPref = PrefUtils.getBoolean(applicationContext, "notification_keep_at_top", false);
                    addRefreshExtras(notifId, builder);
                    if (keepAtTopPref) {
                        // All three view arguments are the one small layout, so keep-at-top shows
                        // the same content in every size.
                        showKeepAtTopNotification(applicationContext, notifId, headline, description, channelName, pendingIntent, layoutSmall, layoutSmall, layoutSmall);
                    } else {
                        builder.setPriority(2);
                        Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + channelName + "]");
                        notifyNotification(notifId, builder.build(), applicationContext);
                    }
                }

            } else {
                // Grouped path: the child joins the parent's group key, and the Intent's id extra
                // and the summary's request code both become groupNotifId.
                builder.setGroup(String.valueOf(groupNotifId));
                notificationIntent.putExtra("notification_id_extra", groupNotifId);
                PendingIntent groupIntent = PendingIntent.getActivity(applicationContext, groupNotifId, notificationIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationCompat.Builder groupBuilder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + channelName)
                    .setContentIntent(groupIntent)
                    .setSmallIcon(R.drawable.ic_notification_32dp_white)
                    .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
                    .setPriority(-1)
                    .setGroup(String.valueOf(groupNotifId))
                    .setContentTitle(headline)
                    .setGroupSummary(true)
                    .setContentText(description);
                // The child is posted first and then the summary, both directly through
                // NotificationManagerCompat.
                NotificationManagerCompat.from(applicationContext).notify(notifId, builder.build());
                NotificationManagerCompat.from(applicationContext).notify(groupNotifId, groupBuilder.build());
            }
        } catch (Exception e) {
            // Failures are printed and recorded to Crashlytics, and the caller does not see them.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts a notification whose image is fetched later from imagePath. The views are filled with
     * text and the notification is posted first, and then Glide NotificationTarget objects fill
     * the icon, thumbnail and blur slots as each load completes. A NotificationTarget re-posts the
     * notification under its id when its bitmap arrives, so the post below and every target must
     * use the same notificationId. Version 5 has no case here and falls to the default layouts.
     */
    public static void createNotificationWithImageLoader(Context applicationContext, int notificationId, String imagePath, String heading, String detail, String categoryId, String categoryName, String uri, String actionKey, String tag, String channelTag, int priorityLevel, boolean isGrouped, int groupId, String notificationType, boolean isProfile, EmptyStateBinding recyclerView) {
        String categoryIdStr = categoryId;
        DebugLogger.log("debug_acme : NotificationUtil create notification called with imageUrk ");
        actionKey = PushActionMapperKt.mapNotificationAction(actionKey);
        // isEvent becomes true for the two post and video push actions, or for an article or video
        // uri, and it decides between the share button and the footer in the expanded view.
        boolean isEvent = false;
        NotificationUtils.createNotificationChannel2(applicationContext, channelTag, priorityLevel);
        Intent pushIntent = new Intent();
        pushIntent.putExtra("channel", channelTag);
        pushIntent.putExtra("importance", priorityLevel);
        pushIntent.putExtra("notification_id_extra", notificationId);
        pushIntent.putExtra("is_personalized", isProfile);
        pushIntent.putExtra("is_source_notification", true);
        if (actionKey != null) {
            pushIntent.setAction(actionKey);
            pushIntent.putExtra("action", actionKey);
            if (actionKey.equals("com.lokal.localnews.PUSH_POST") || actionKey.equals("com.lokal.localnews.PUSH_VIDEO"))
                isEvent = true;
        } else {
            pushIntent.setAction("com.lokal.localjobs.PUSH_CATEGORY");
        }

        // Invalid actions drop the notification unless the category is null, empty or the jobs_id
        // resource value.
        if (actionKey != null && ProfileVersionResolver.isActionInvalid(applicationContext, actionKey)) {
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(String.valueOf(applicationContext.getResources().getInteger(R.integer.jobs_id)))) {
                return;
            }
        }

        if (categoryName != null) {
            pushIntent.putExtra("notification_category_name", categoryName);
        }

        String lastSegmentS3URL = "-1";
        if (categoryId != null) {
            pushIntent.putExtra("category_id", categoryId);
        } else {
            categoryIdStr = "-1";
        }

        if (!TextUtils.isEmpty(notificationType)) {
            pushIntent.putExtra("notification_type", notificationType);

        }

        if (uri != null) {
            pushIntent.putExtra("uri", uri);
            lastSegmentS3URL = Uri.parse(uri).getLastPathSegment();
            if (Logger.isArticleOrVideoUri(uri))
                isEvent = true;
        }

        if (isGrouped && groupId != 0) {
            pushIntent.putExtra("group_notif_id_extra", groupId);
        }
        // The mapped action is logged before the tag extra and the resolution check.
        Logger.debug("debug_acme : NotificationUtil", "createNotification: action: " + actionKey);

        if (tag != null) {
            pushIntent.putExtra("tag", tag);
        }

        // The notification stops here when no activity resolves the Intent, before analytics and
        // the last-notification time.
        if (!IntentUtils.canResolveIntent(applicationContext, pushIntent)) {
            return;
        }

        NotificationUtils.saveLastNotificationTime(applicationContext);
        recyclerView.track(NotificationUtils.buildAnalyticsBundle(applicationContext, uri,
            String.valueOf(notificationId), lastSegmentS3URL, categoryIdStr,
            channelTag, priorityLevel, notificationType));

        // The notification id is the request code, and the share Intent below uses
        // -notificationId, because extras alone would not keep the two PendingIntents apart.
        PendingIntent pendingClickIntent = PendingIntent.getActivity(applicationContext, notificationId, pushIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Intent shareIntent = new Intent(pushIntent);
        shareIntent.putExtra("is_share", true);
        PendingIntent pendingShareIntent = PendingIntent.getActivity(applicationContext, -notificationId, shareIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final int profileVersion = ProfileVersionResolver.getNotificationVersion(applicationContext);

        final int smallLayoutResId;
        final int expandedLayoutResId;
        final int headsUpLayoutResId;

        NotificationCompat.DecoratedCustomViewStyle style = null;
        // Version 4 and the default use DecoratedCustomViewStyle, while versions 1, 2 and 3 leave
        // the style null. Versions 2 and 3 reuse the small layout for heads-up.
        switch (profileVersion) {
            case 1:
            expandedLayoutResId = R.layout.notification_large_v1;
            smallLayoutResId = R.layout.notification_small_v1;
            headsUpLayoutResId = R.layout.notification_headsup_v1;

                break;
            case 2:
            smallLayoutResId = R.layout.notification_small_v2;
            expandedLayoutResId = R.layout.notification_large_v2;
            headsUpLayoutResId = smallLayoutResId;

                break;
            case 3:
            smallLayoutResId = R.layout.notification_small_v3;
            expandedLayoutResId = R.layout.notification_large_v3;
            headsUpLayoutResId = smallLayoutResId;

                break;
            case 4:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                smallLayoutResId = R.layout.notification_small_v4;
                expandedLayoutResId = R.layout.notification_large_v4;
                headsUpLayoutResId = R.layout.notification_headsup_v4;
            break;
            default:
                style = new NotificationCompat.DecoratedCustomViewStyle();
                smallLayoutResId = R.layout.notification_small;
                expandedLayoutResId = R.layout.notification_large;

                headsUpLayoutResId = R.layout.notification_headsup;
            break;
        }

        // For versions 4 and 5 the detail is appended to the heading before any view is filled.
        heading = appendDescription(heading, detail, profileVersion, applicationContext);

        RemoteViews smallNotificxationView = new RemoteViews(applicationContext.getPackageName(), smallLayoutResId);
        // The text here is set as plain strings without htmlToSpanned, so markup in heading or
        // detail is shown as typed.
        smallNotificxationView.setTextViewText(com.facebook.R.id.title, heading);
        smallNotificxationView.setTextViewText(R.id.body, detail);
        NotificationUtil.setCategoryAndTimestamp(smallNotificxationView, categoryName);

        RemoteViews expandedNotificationView = new RemoteViews(applicationContext.getPackageName(), expandedLayoutResId);
        expandedNotificationView.setTextViewText(com.facebook.R.id.title, heading);
        expandedNotificationView.setTextViewText(R.id.body, detail);

        // Event notifications show the share container and hide the footer; all others do the
        // opposite.
        expandedNotificationView.setViewVisibility(R.id.share_container, isEvent ? View.VISIBLE : View.GONE);
        expandedNotificationView.setViewVisibility(R.id.notification_footer, isEvent ? View.GONE : View.VISIBLE);
        expandedNotificationView.setOnClickPendingIntent(R.id.share, pendingShareIntent);
        NotificationUtil.setCategoryAndTimestamp(expandedNotificationView, categoryName);

        int androidVersion = Build.VERSION.SDK_INT;
        RemoteViews headsUpNotificationView = new RemoteViews(applicationContext.getPackageName(), headsUpLayoutResId);
        headsUpNotificationView.setTextViewText(com.facebook.R.id.title, heading);
        headsUpNotificationView.setTextViewText(R.id.body, detail);
        NotificationUtil.setCategoryAndTimestamp(headsUpNotificationView, categoryName);

        // The title is set only when non-null, and priority and group are settled below before the
        // build.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + channelTag);
        if (heading != null) builder.setContentTitle(heading);

        builder.setContentIntent(pendingClickIntent)
            .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
            .setSmallIcon(R.drawable.ic_notification_32dp_white)
            .setDefaults(1)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setCustomContentView(smallNotificxationView)
            .setCustomBigContentView(expandedNotificationView)
            .setCustomHeadsUpContentView(headsUpNotificationView)
            .setStyle(style)
            .setSound(ringToneUri);


        // Mapped priority is applied only on Android 7.1 and below. This method never overrides it
        // with 2.
        if (androidVersion <= Build.VERSION_CODES.N_MR1)
            builder.setPriority(NotificationUtils.mapStatusCode(priorityLevel));

        // When the grouping preference is not true, the group key is the notification's own id.
        if (!PrefUtils.getBoolean(applicationContext, "is_notification_grouping_active")) {
            builder.setGroup(String.valueOf(notificationId));
        }
        Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + channelTag + "]");

        // The platform NotificationManager is used for the ungrouped post below, and
        // NotificationManagerCompat for the grouped one.
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            // The ungrouped path only logs here; the post happens after the image targets are set
            // up.
            if (!isGrouped || groupId == 0) {
                DebugLogger.log("debug_acme : NotificationUtil normal notification with id " + notificationId);
            } else {
                // For a group, the child takes the group key and groupId as its notification id
                // extra, and the summary is posted first under groupId.
                builder.setGroup(String.valueOf(groupId));
                pushIntent.putExtra("notification_id_extra", groupId);
                PendingIntent pendingGroupIntent = PendingIntent.getActivity(applicationContext, groupId, pushIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationCompat.Builder groupBuilder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + channelTag)
                    .setContentIntent(pendingGroupIntent)
                    .setSmallIcon(R.drawable.ic_notification_32dp_white)
                    .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
                    .setPriority(-1)
                    .setGroup(String.valueOf(groupId))
                    .setContentTitle(heading)
                    .setGroupSummary(true)
                    .setContentText(detail);

                // Notify notification summary for group
                NotificationManagerCompat.from(applicationContext).notify(groupId, groupBuilder.build());
                DebugLogger.log("debug_acme : NotificationUtil messaging notification with id " + notificationId);
            }

            // The notification is built once and shared by all four targets. Each target keeps its
            // RemoteViews and notification, so its later re-post shows the loaded image.
            Notification notification = builder.build();
            NotificationTarget target1 = new NotificationTarget(applicationContext, com.facebook.R.id.icon, smallNotificxationView, notification, notificationId);
            NotificationTarget target2 = new NotificationTarget(applicationContext, R.id.thumbnail, expandedNotificationView, notification, notificationId);
            NotificationTarget target3 = new NotificationTarget(applicationContext, R.id.blurr_view, expandedNotificationView, notification, notificationId);
            NotificationTarget target4 = new NotificationTarget(applicationContext, com.facebook.R.id.icon, headsUpNotificationView, notification, notificationId);

            // Any request tied to each target is cleared before its new load starts.
            ImageLoader.clearImageRequest(applicationContext, target1);
            ImageLoader.clearImageRequest(applicationContext, target2);
            ImageLoader.clearImageRequest(applicationContext, target3);
            ImageLoader.clearImageRequest(applicationContext, target4);

            // Every slot gets the same image path and the dark placeholder drawable, and the blur
            // slot uses the blurred loader. The small and heads-up views use the icon slot, and
            // the expanded view uses the thumbnail and blur slots.
            ImageLoader.loadIntoTarget(applicationContext, imagePath, target1, R.drawable.placeholder_image_rect_dark);
            ImageLoader.loadIntoTarget(applicationContext, imagePath, target2, R.drawable.placeholder_image_rect_dark);
            ImageLoader.loadBlurredIntoTarget(applicationContext, imagePath, target3, R.drawable.placeholder_image_rect_dark);
            ImageLoader.loadIntoTarget(applicationContext, imagePath, target4, R.drawable.placeholder_image_rect_dark);

            // Posts now, before the images arrive; each finished image load posts again under
            // notificationId.
            if (isGrouped && groupId != 0) {
                NotificationManagerCompat.from(applicationContext).notify(notificationId, notification);
            } else {
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            // Failures are recorded to Crashlytics and printed, and the Intent is still logged
            // afterwards.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        Logger.logIntent(pushIntent);
    }

    /**
     * Posts a comment notification.
     *
     * @param applicationContext application Context
     * @param heading           notification title
     * @param description      notification text
     * @param contentType           notification type
     * @param templateCode   notification interval
     * @param groupId         post id
     * @param actionId      post author id
     * @param experimentName       user id
     * @param authorId         post count
     * @param value        comments count
     * @param isGrouped           true to also post a group summary notification
     */
    public static void createNotificationForComments(Context applicationContext, String heading, String description, int contentType, String templateCode,
        String groupId, int actionId, String experimentName,
        int authorId, int value, boolean isGrouped) {

        // Comment notifications are posted on the Comments channel with a time-based id. The
        // minimum-version gate, analytics and Intent resolution run before anything is built.
        Logger.debug("debug_acme : NotificationUtil", "createNotificationForComments: without image");
        // The minimum-version preference defaults to 22 (LOLLIPOP_MR1); devices below the stored
        // value return without posting or tracking.
        final int versionCode = Build.VERSION_CODES.LOLLIPOP_MR1;
        if (Build.VERSION.SDK_INT < PrefUtils.getInt(applicationContext, "minimum_version_code", versionCode))
            return;
        // The channel is named Comments with importance 2, and the builder below looks it up by
        // the matching package_Comments id.
        NotificationUtils.createNotificationChannel2(applicationContext, "Comments", 2);

        // The analytics event notification_built is sent before the Intent check, so it is
        // recorded even when the hub Intent cannot be resolved.
        Bundle bundle = AnalyticsBundles.buildNotificationBundle(contentType, String.valueOf(groupId), actionId, null, String.valueOf(authorId), String.valueOf(value), null, templateCode, String.valueOf(experimentName));

        AnalyticsEventsTracker gtmHandler = new AnalyticsEventsTracker("notification_service");
        gtmHandler.trackEvent("notification_built", "notification_without_image", "notification_service", bundle);

        // This first Intent only carries the category push action. In the activities PendingIntent
        // it sits beneath the hub Intent.
        Intent intent = new Intent();
        intent.setAction("com.lokal.localjobs.PUSH_CATEGORY");

        // The hub Intent carries the type, the interval, optional post and user ids, the author
        // id, the post count and the comment count.
        Intent notificationIntent = new Intent();
        notificationIntent.putExtra("notification_type", contentType);
        notificationIntent.putExtra("notification_interval", templateCode);
        if (!TextUtils.isEmpty(groupId)) {
            notificationIntent.putExtra("post_id", groupId);
        }

        if (!TextUtils.isEmpty(experimentName)) {
            notificationIntent.putExtra("user_id", experimentName);
        }
        notificationIntent.putExtra("post_author_id", actionId);
        notificationIntent.putExtra("post_count", authorId);
        notificationIntent.putExtra("comments_count", value);
        notificationIntent.setAction("com.android.localjobs.NotificationHubActivity.action.PUSH_NOTIFICATION");
        notificationIntent.putExtra("is_source_notification", true);
        // Only the hub Intent is checked for resolution.
        if (!IntentUtils.canResolveIntent(applicationContext, notificationIntent)) {
            return;
        }

        // Two intents give a back stack that opens the category screen beneath the hub. The
        // request code comes from the post, user and type, so each comment notification keeps
        // its own PendingIntent and extras.
        PendingIntent pending = PendingIntent.getActivities(applicationContext, Objects.hash(groupId, experimentName, contentType), new Intent[]{intent, notificationIntent}, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Comment notifications use PRIORITY_LOW (-1) and the comments icon.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_Comments")
            .setContentIntent(pending)
            .setSmallIcon(R.drawable.ic_comments_v2)
            .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
            .setPriority(-1)
            .setContentTitle(heading)
            .setContentText(description)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true);

        // Grouped comments share the fixed comments_group_notification key, and the summary below
        // uses the same key and the same PendingIntent.
        if (isGrouped) {
            builder.setGroup("comments_group_notification");
        }

        NotificationCompat.Builder groupBuilder = null;
        if (isGrouped) {
            groupBuilder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_Comments")
                .setContentIntent(pending)
                .setSmallIcon(R.drawable.ic_comments_v2)
                .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
                .setPriority(-1)
                .setGroup("comments_group_notification")
                .setContentTitle("Comments")
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setContentText("You have some unread comments");
        }

        // A version-1 view is prepared first. Versions 1 to 3 replace it with their own layout,
        // and other versions use standard text instead of custom views.
        RemoteViews notificationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_without_image_v1);
        // Html.fromHtml with flag 0 (FROM_HTML_MODE_LEGACY) turns markup in the heading and
        // description into styled text; this overload needs API 24.
        notificationView.setTextViewText(com.facebook.R.id.title, Html.fromHtml(heading, 0));
        notificationView.setTextViewText(com.facebook.R.id.content, Html.fromHtml(description, 0));
        notificationView.setTextViewText(R.id.time_stamp, DateFormatter.getCurrentTimeLocalized());

        int profileVersion = ProfileVersionResolver.getNotificationVersion(applicationContext);
        switch (profileVersion) {
            case 1:
                notificationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_without_image_v1);
                notificationView.setTextViewText(com.facebook.R.id.title, Html.fromHtml(heading, 0));
                notificationView.setTextViewText(com.facebook.R.id.content, Html.fromHtml(description, 0));
                notificationView.setTextViewText(R.id.time_stamp, DateFormatter.getCurrentTimeLocalized());

                // Only the collapsed and heads-up views are custom here. No big content view is
                // set for versions 1 to 3.
                builder.setCustomContentView(notificationView);
                builder.setCustomHeadsUpContentView(notificationView);
                break;
            case 2:
                notificationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_without_image_v2);
                notificationView.setTextViewText(com.facebook.R.id.title, Html.fromHtml(heading, 0));
                notificationView.setTextViewText(com.facebook.R.id.content, Html.fromHtml(description, 0));
                notificationView.setTextViewText(R.id.time_stamp, DateFormatter.getCurrentTimeLocalized());

                builder.setCustomContentView(notificationView);
                builder.setCustomHeadsUpContentView(notificationView);
                break;
            case 3:
                notificationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_without_image_v3);
                notificationView.setTextViewText(com.facebook.R.id.title, Html.fromHtml(heading, 0));
                notificationView.setTextViewText(com.facebook.R.id.content, Html.fromHtml(description, 0));
                notificationView.setTextViewText(R.id.time_stamp, DateFormatter.getCurrentTimeLocalized());

                builder.setCustomContentView(notificationView);
                builder.setCustomHeadsUpContentView(notificationView);
                break;
            case 4:
            case 5:
            default:
                // Versions 4, 5 and any other value use the system template with BigTextStyle and
                // the logo as the large icon, setting the title and text again as styled HTML.
                if (heading != null) builder.setContentTitle(Html.fromHtml(heading, 0));
                builder.setContentText(Html.fromHtml(description, 0))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(description, 0)))
                    .setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.ic_logo_notification_32dp));
                break;
        }

        Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_Comments]");
        // Each comment gets a fresh time-based id that is appended to the comma-separated
        // comment_notification_ids preference; an empty stored value starts the list, so "5140307"
        // followed by id 5140412 gives "5140307,5140412".
        if (isGrouped) {
            int notifId = generateNotificationId();

            // TRACK NOTIFICATION IDS THAT ARE BUILT
            String previousNotificationData = PrefUtils.getString(applicationContext, "comment_notification_ids", "");
            if (TextUtils.isEmpty(previousNotificationData)) {
                previousNotificationData = String.valueOf(notifId);
            } else {
                previousNotificationData = previousNotificationData + "," + String.valueOf(notifId);
            }
            PrefUtils.putString(applicationContext, "comment_notification_ids", previousNotificationData);

            NotificationManagerCompat.from(applicationContext).notify(notifId, builder.build());
            // The summary always uses id 9999, so later grouped comments update that one summary
            // instead of adding new ones.
            NotificationManagerCompat.from(applicationContext).notify(9999, groupBuilder.build());

        } else {
            // Ungrouped comments are recorded in the same id list but posted without a summary.
            int notifId = generateNotificationId();

            // TRACK NOTIFICATION IDS THAT ARE BUILT
            String previousNotificationData = PrefUtils.getString(applicationContext, "comment_notification_ids", "");
            if (TextUtils.isEmpty(previousNotificationData)) {
                previousNotificationData = String.valueOf(notifId);
            } else {
                previousNotificationData = previousNotificationData + "," + String.valueOf(notifId);
            }
            PrefUtils.putString(applicationContext, "comment_notification_ids", previousNotificationData);

            NotificationManagerCompat.from(applicationContext).notify(notifId, builder.build());
        }
    }
    /**
     * Builds a campaign notification from a MoEngageNotificationData payload with profile and rank
     * bitmaps supplied by the caller. Importance is fixed at 4 for both the channel and the
     * Intent, and the payload's own importance string is parsed only for analytics. The v6 layouts
     * show the title, the profile image, an optional button label in the expanded view and the
     * rank icon over the blur slot. Posting follows the device check or the keep-at-top
     * preference, and no group summary is added.
     */
    public static void createMoEngageNotification(Context applicationContext, int notificationId, Bitmap profileIcon, Bitmap rankIcon, MoEngageNotificationData notificationData, EmptyStateBinding notificationBinding) {
        NotificationUtils.createNotificationChannel2(applicationContext, notificationData.getChannel(), 4);

        final String actionName = PushActionMapperKt.mapNotificationAction(notificationData.getAction());
        Intent clickIntent = new Intent();
        clickIntent.putExtra("channel", notificationData.getChannel());
        clickIntent.putExtra("importance", 4);
        clickIntent.putExtra("notification_id_extra", notificationId);
        // These extras mark the Intent as coming from a campaign push and carry the app id and
        // campaign id. The cid attributes are stored in their toString form, and only when
        // present.
        clickIntent.putExtra("notification_from_moe", true);
        clickIntent.putExtra("moe_app_id", notificationData.getMoeAppId());
        clickIntent.putExtra("push_from", "moengage");
        clickIntent.putExtra("gcm_campaign_id", notificationData.getCampaignId());
        if (notificationData.getCidAttributes() != null) {
            clickIntent.putExtra("moe_cid_attr", notificationData.getCidAttributes().toString());
        }
        clickIntent.putExtra("is_personalized", false);
        clickIntent.putExtra("is_source_notification", true);
        if (actionName != null) {
            clickIntent.setAction(actionName);
            clickIntent.putExtra("action", actionName);

        } else {
            clickIntent.setAction("com.lokal.localjobs.PUSH_CATEGORY");
        }
        // The category name, category id and uri become extras only when the payload has them.
        if (notificationData.getCategoryName() != null)
            clickIntent.putExtra("notification_category_name", notificationData.getCategoryName());
        if (notificationData.getCategoryId() != null)
            clickIntent.putExtra("category_id", notificationData.getCategoryId());
        if (notificationData.getUri() != null) {
            clickIntent.putExtra("uri", notificationData.getUri());
        }
        // This method returns before analytics when no activity resolves the Intent. It does not
        // record a last-notification time on either path.
        if (!IntentUtils.canResolveIntent(applicationContext, clickIntent)) {
            return;
        }
        String imageLink = notificationData.getLink();

        // The last segment of the payload link becomes the share id sent to analytics.
        String shareS3URL = DbUtils.getUriLastSegment(imageLink);
        int priority;
        // The importance string is parsed for analytics only. A null value fails requireNonNull
        // and text such as "high" fails parseInt; both are recorded to Crashlytics and become 0,
        // while "3" gives 3.
        try {
            String importance = notificationData.getImportance();
            Objects.requireNonNull(importance);
            priority = Integer.parseInt(importance);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            priority = 0;
        }
        notificationBinding.track(NotificationUtils.buildAnalyticsBundle(applicationContext, imageLink, String.valueOf(notificationId), shareS3URL,
            notificationData.getCategoryId(), notificationData.getChannel(), priority,
            notificationData.getNotificationType()));

        // The notification id is the request code, and FLAG_UPDATE_CURRENT refreshes the extras
        // when the id repeats.
        PendingIntent pendingClickIntent = PendingIntent.getActivity(applicationContext, notificationId, clickIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The title may stay null, while the body and the button label fall back to empty strings.
        String title = notificationData.getTitle();
        String body = "";
        if (notificationData.getBody() != null) {
            body = notificationData.getBody();
        }
        String actionLabelText = "";
        if (notificationData.getButtonText() != null) {
            actionLabelText = notificationData.getButtonText();
        }

        // The small view has no body text. It shows the title, the profile image in the thumbnail
        // slot and, when supplied, the rank icon in the blur slot.
        RemoteViews notificationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_v6);
        notificationView.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(title));
        notificationView.setImageViewBitmap(R.id.thumbnail, profileIcon);
        // When a rank icon is present, the blur layer shows rankIcon.
        if (rankIcon != null)
            notificationView.setImageViewBitmap(R.id.blurr_view, rankIcon);
        NotificationUtil.setCategoryAndTimestamp(notificationView, notificationData.getCategoryName());

        RemoteViews expandedNotificxationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_large_v6);
        expandedNotificxationView.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(title));
        expandedNotificxationView.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(body));

        expandedNotificxationView.setImageViewBitmap(R.id.thumbnail, profileIcon);
        // The button is shown with its label only when the label is non-empty; otherwise it is
        // hidden with GONE.
        if (!TextUtils.isEmpty(actionLabelText)) {
            expandedNotificxationView.setTextViewText(com.facebook.R.id.button, ShareTextBuilder.htmlToSpanned(actionLabelText));
            expandedNotificxationView.setViewVisibility(com.facebook.R.id.button, View.VISIBLE);
        } else
            expandedNotificxationView.setViewVisibility(com.facebook.R.id.button, View.GONE);

        if (rankIcon != null)
            expandedNotificxationView.setImageViewBitmap(R.id.blurr_view, rankIcon);

        NotificationUtil.setCategoryAndTimestamp(expandedNotificxationView, notificationData.getCategoryName());

        RemoteViews headsupNotificationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_v6);
        headsupNotificationView.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(title));
        headsupNotificationView.setImageViewBitmap(R.id.thumbnail, profileIcon);
        if (rankIcon != null)
            headsupNotificationView.setImageViewBitmap(R.id.blurr_view, rankIcon);
        NotificationUtil.setCategoryAndTimestamp(headsupNotificationView, notificationData.getCategoryName());

        // The title is set only when non-null. Its spanned form is in the custom views.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + notificationData.getChannel());
        if (title != null) builder.setContentTitle(title);

        builder.setContentIntent(pendingClickIntent)
            .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
            .setSmallIcon(R.drawable.ic_notification_32dp_white)
            .setDefaults(1)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setCustomContentView(notificationView)
            .setCustomBigContentView(expandedNotificxationView)
            .setCustomHeadsUpContentView(headsupNotificationView)
            .setSound(ringToneUri);

        int androidVersion = Build.VERSION.SDK_INT;
        // On Android 7.1 and below the mapped priority for importance 4 is applied. The posting
        // branches later set priority 2.
        if (androidVersion <= Build.VERSION_CODES.N_MR1)
            builder.setPriority(NotificationUtils.mapStatusCode(4));

        Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + notificationData.getCampaignId() + "]");
        // When the grouping preference is not true, the group key is the notification's own id.
        if (!PrefUtils.getBoolean(applicationContext, "is_notification_grouping_active")) {
            builder.setGroup(String.valueOf(notificationId));
        }

        if (androidVersion <= Build.VERSION_CODES.N_MR1)
            builder.setPriority(NotificationUtils.mapStatusCode(4));

        try {
            Notification notification = null;
            // Off flagged devices the keep-at-top preference decides the route; flagged devices
            // skip it and post the builder directly at priority 2.
            if (!NotificationUtils.isXiaomiDevice()) {
                boolean keepAtTopPref = PrefUtils.getBoolean(applicationContext, "notification_keep_at_top", false);
                addRefreshExtras(notificationId, builder);
                if (keepAtTopPref) {
                    // Keep-at-top receives the raw payload title and body rather than the spanned
                    // text, plus the small, heads-up and expanded views in that order.
                    showKeepAtTopNotification(applicationContext, notificationId, notificationData.getTitle(), notificationData.getBody(), notificationData.getChannel(), pendingClickIntent, notificationView, headsupNotificationView, expandedNotificxationView);
                } else {
                    builder.setPriority(2);
                    Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + notificationData.getChannel() + "]");
                    notification = builder.build();
                    notifyNotification(notificationId, notification, applicationContext);
                }
            } else {
                addRefreshExtras(notificationId, builder);
                builder.setShowWhen(false);
                builder.setPriority(2);
                Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + notificationData.getChannel() + "]");
                notification = builder.build();
                notifyNotification(notificationId, notification, applicationContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Build and post failures are recorded to Crashlytics, and the method still logs the
            // Intent.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        Logger.logIntent(clickIntent);
        Logger.debug("debug_acme : NotificationUtil", "createNotificationQuiz: with image id: " + notificationId + ", package: " + applicationContext.getPackageName());
    }

    /**
     * Text-only counterpart of the campaign builder, with no bitmaps. A v6 text layout serves as
     * the small and heads-up view, and an expanded layout can show a button label. The extras,
     * analytics and posting routes follow the image version.
     */
    public static void createMoEngageNotificationWithoutImage(Context applicationContext, int notificationId, MoEngageNotificationData notificationData, EmptyStateBinding notificationBinding) {
        NotificationUtils.createNotificationChannel2(applicationContext, notificationData.getChannel(), 4);
        String actionName = PushActionMapperKt.mapNotificationAction(notificationData.getAction());
        Intent clickIntent = new Intent();
        clickIntent.putExtra("channel", notificationData.getChannel());
        clickIntent.putExtra("importance", 4);
        clickIntent.putExtra("notification_id_extra", notificationId);
        clickIntent.putExtra("notification_from_moe", true);
        clickIntent.putExtra("moe_app_id", notificationData.getMoeAppId());
        clickIntent.putExtra("push_from", "moengage");
        clickIntent.putExtra("gcm_campaign_id", notificationData.getCampaignId());
        if (notificationData.getCidAttributes() != null) {
            clickIntent.putExtra("moe_cid_attr", notificationData.getCidAttributes().toString());
        }
        clickIntent.putExtra("is_personalized", false);
        clickIntent.putExtra("is_source_notification", true);
        if (actionName != null) {
            clickIntent.setAction(actionName);
            clickIntent.putExtra("action", actionName);
        } else {
            clickIntent.setAction("com.lokal.localjobs.PUSH_CATEGORY");
        }

        if (notificationData.getCategoryName() != null)
            clickIntent.putExtra("notification_category_name", notificationData.getCategoryName());
        if (notificationData.getCategoryId() != null)
            clickIntent.putExtra("category_id", notificationData.getCategoryId());
        if (notificationData.getUri() != null) {
            clickIntent.putExtra("uri", notificationData.getUri());
        }
        // When no activity resolves the Intent, the method returns before analytics.
        if (!IntentUtils.canResolveIntent(applicationContext, clickIntent)) {
            return;
        }
        String imageLink = notificationData.getLink();
        String shareS3URL = DbUtils.getUriLastSegment(imageLink);
        int priority;
        // As in the image version, an importance value that cannot be parsed becomes 0, and only
        // for analytics.
        try {
            String importance = notificationData.getImportance();
            Objects.requireNonNull(importance);
            priority = Integer.parseInt(importance);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            priority = 0;
        }
        notificationBinding.track(NotificationUtils.buildAnalyticsBundle(applicationContext, imageLink, String.valueOf(notificationId), shareS3URL,
            notificationData.getCategoryId(), notificationData.getChannel(), priority,
            notificationData.getNotificationType()));

        PendingIntent pending = PendingIntent.getActivity(applicationContext, notificationId, clickIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String title = notificationData.getTitle();
        String body = "";
        if (notificationData.getBody() != null) {
            body = notificationData.getBody();
        }
        String actionLabelText = "";
        if (notificationData.getButtonText() != null) {
            actionLabelText = notificationData.getButtonText();
        }

        // The small view shows the title and body, and it is reused as the heads-up view below.
        RemoteViews smallNotificxationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_without_image_v6);
        smallNotificxationView.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(title));
        smallNotificxationView.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(body));

        RemoteViews expandedNotificxationView = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_expanded_without_image);
        expandedNotificxationView.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(title));
        expandedNotificxationView.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(body));
        // The button label is shown only when non-empty; otherwise the button is hidden with GONE.
        if (!TextUtils.isEmpty(actionLabelText)) {
            expandedNotificxationView.setTextViewText(com.facebook.R.id.button, ShareTextBuilder.htmlToSpanned(actionLabelText));
            expandedNotificxationView.setViewVisibility(com.facebook.R.id.button, View.VISIBLE);
        } else
            expandedNotificxationView.setViewVisibility(com.facebook.R.id.button, View.GONE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + notificationData.getChannel());
        if (notificationData.getTitle() != null)
            builder.setContentTitle(notificationData.getTitle());
        builder.setContentIntent(pending)
            .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
            .setSmallIcon(R.drawable.ic_notification_32dp_white)
            .setDefaults(1)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setSound(ringToneUri);
        int androidVersion = Build.VERSION.SDK_INT;
        if (androidVersion <= Build.VERSION_CODES.N_MR1)
            builder.setPriority(NotificationUtils.mapStatusCode(4));

        Logger.debug("debug_acme : NotificationUtil", "createNotification() without image called with: channel = [" + applicationContext.getPackageName() + "_" + notificationData.getCampaignId() + "]");
        // The style is cleared, so the custom views carry the whole layout.
        builder.setStyle(null)
            .setCustomContentView(smallNotificxationView)
            .setCustomHeadsUpContentView(smallNotificxationView)
            .setCustomBigContentView(expandedNotificxationView);

        // When the grouping preference is not true, the notification is grouped under its own id.
        if (!PrefUtils.getBoolean(applicationContext, "is_notification_grouping_active")) {
            builder.setGroup(String.valueOf(notificationId));
        }
        if (androidVersion <= Build.VERSION_CODES.N_MR1)
            builder.setPriority(NotificationUtils.mapStatusCode(4));

        try {
            Notification notification = null;
            if (!NotificationUtils.isXiaomiDevice()) {
                boolean keepAtTopPref = PrefUtils.getBoolean(applicationContext, "notification_keep_at_top", false);
                addRefreshExtras(notificationId, builder);
                if (keepAtTopPref) {
                    // Keep-at-top gets the small view for both the collapsed and heads-up slots
                    // and the expanded view for the big slot.
                    showKeepAtTopNotification(applicationContext, notificationId, notificationData.getTitle(), notificationData.getBody(), notificationData.getChannel(), pending, smallNotificxationView, smallNotificxationView, expandedNotificxationView);
                } else {
                    builder.setPriority(2);
                    Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + notificationData.getChannel() + "]");
                    notification = builder.build();
                    notifyNotification(notificationId, notification, applicationContext);
                }
            } else {
                addRefreshExtras(notificationId, builder);
                builder.setShowWhen(false);
                builder.setPriority(2);
                Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + notificationData.getChannel() + "]");
                notification = builder.build();
                notifyNotification(notificationId, notification, applicationContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Logger.logIntent(clickIntent);
        Logger.debug("debug_acme : NotificationUtil", "createNotification: with package: " + applicationContext.getPackageName());
    }
    /**
     * Posts a quiz notification using fixed quiz layouts instead of version-based ones. It runs
     * the same action check and Intent resolution as the other image builders, records the
     * last-notification time and analytics, and then posts directly through
     * NotificationManagerCompat. It never goes through notifyNotification or keep-at-top.
     */
    public static void createQuizNotification(Context applicationContext, int notificationId, Bitmap largeBitmap, Bitmap blurredBitmap, String headline, String contentText, String categoryId, String categoryName,
        String uri, String actionTag, String imageIdentifier, String channelIdentifier,
        int priority, boolean isGroup, int groupNotifId, String notificationType, boolean isChat, EmptyStateBinding analyticsTracker) {
        String categoryIdStr = categoryId;
        NotificationUtils.createNotificationChannel2(applicationContext, channelIdentifier, priority);
        actionTag = PushActionMapperKt.mapNotificationAction(actionTag);
        Intent notificationIntent = new Intent();

        notificationIntent.putExtra("channel", channelIdentifier);
        notificationIntent.putExtra("importance", priority);
        notificationIntent.putExtra("notification_id_extra", notificationId);
        notificationIntent.putExtra("is_personalized", isChat);
        notificationIntent.putExtra("is_source_notification", true);

        if (actionTag != null) {
            notificationIntent.setAction(actionTag);
            notificationIntent.putExtra("action", actionTag);

        } else {
            notificationIntent.setAction("com.lokal.localjobs.PUSH_CATEGORY");
        }
        // Invalid actions drop the notification unless the category is null, empty or the jobs_id
        // resource value.
        if (actionTag != null && ProfileVersionResolver.isActionInvalid(applicationContext, actionTag)) {
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(String.valueOf(applicationContext.getResources().getInteger(R.integer.jobs_id)))) {
                return;
            }
        }

        if (categoryName != null)
            notificationIntent.putExtra("notification_category_name", categoryName);

        if (categoryId != null)
            notificationIntent.putExtra("category_id", categoryId);
        else categoryIdStr = "-1";

        if (!TextUtils.isEmpty(notificationType)) {
            notificationIntent.putExtra("notification_type", notificationType);
        }
        // The share id is the uri's last path segment, or "-1" when there is no uri, and is used
        // only for analytics.
        String shareS3URL = "-1";
        if (uri != null) {
            notificationIntent.putExtra("uri", uri);
            shareS3URL = Uri.parse(uri).getLastPathSegment();
        }

        // Nothing is recorded or posted when no activity resolves the Intent.
        if (!IntentUtils.canResolveIntent(applicationContext, notificationIntent)) {
            return;
        }

        NotificationUtils.saveLastNotificationTime(applicationContext);

        analyticsTracker.track(NotificationUtils.buildAnalyticsBundle(applicationContext, uri, String.valueOf(notificationId), shareS3URL,
            categoryIdStr, channelIdentifier, priority,
            notificationType));
        PendingIntent pendingClickIntent = PendingIntent.getActivity(applicationContext, notificationId, notificationIntent, IntentUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The small and heads-up views share the quiz small layout with the image in the icon
        // slot. The expanded layout puts the image in the thumbnail slot.
        RemoteViews notificationSmall = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_quiz);
        notificationSmall.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(headline));
        notificationSmall.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(contentText));
        notificationSmall.setImageViewBitmap(com.facebook.R.id.icon, largeBitmap);
        if (blurredBitmap != null)
            notificationSmall.setImageViewBitmap(R.id.blurr_view, blurredBitmap);
        NotificationUtil.setCategoryAndTimestamp(notificationSmall, categoryName);

        RemoteViews notificationLarge = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_large_quiz);
        notificationLarge.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(headline));
        notificationLarge.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(contentText));
        notificationLarge.setImageViewBitmap(R.id.thumbnail, largeBitmap);
        if (blurredBitmap != null)
            notificationLarge.setImageViewBitmap(R.id.blurr_view, blurredBitmap);
        NotificationUtil.setCategoryAndTimestamp(notificationLarge, categoryName);

        RemoteViews notificationHeadsUp = new RemoteViews(applicationContext.getPackageName(), R.layout.notification_small_quiz);
        notificationHeadsUp.setTextViewText(com.facebook.R.id.title, ShareTextBuilder.htmlToSpanned(headline));
        notificationHeadsUp.setTextViewText(R.id.body, ShareTextBuilder.htmlToSpanned(contentText));
        notificationHeadsUp.setImageViewBitmap(com.facebook.R.id.icon, largeBitmap);
        if (blurredBitmap != null)
            notificationHeadsUp.setImageViewBitmap(R.id.blurr_view, blurredBitmap);
        NotificationUtil.setCategoryAndTimestamp(notificationHeadsUp, categoryName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, applicationContext.getPackageName() + "_" + channelIdentifier);
        if (headline != null) builder.setContentTitle(headline);
        builder.setContentIntent(pendingClickIntent)
            .setColor(applicationContext.getResources().getColor(R.color.colorAccent))
            .setSmallIcon(R.drawable.ic_notification_32dp_white)
            .setDefaults(1)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setCustomContentView(notificationSmall)
            .setCustomBigContentView(notificationLarge)
            .setCustomHeadsUpContentView(notificationHeadsUp)
            .setSound(ringToneUri);


        // The builder keeps the mapped priority on Android 7.1 and below and is never forced to 2
        // here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
            builder.setPriority(NotificationUtils.mapStatusCode(priority));

        Logger.debug("debug_acme : NotificationUtil", "createNotification() called with: channel = [" + applicationContext.getPackageName() + "_" + channelIdentifier + "]");
        try {
            // Build and post failures are recorded to Crashlytics and swallowed.
            NotificationManagerCompat.from(applicationContext).notify(notificationId, builder.build());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        Logger.logIntent(notificationIntent);
        Logger.debug("debug_acme : NotificationUtil", "createNotificationQuiz: with image id: " + notificationId + ", package: " + applicationContext.getPackageName());
    }


    /**
     * Wraps the event name in an analytics bundle built by AnalyticsEventBuilder.
     */
    public static Bundle buildEventBundle(String eventName) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        return builder.setEventName(eventName).build();
    }

    /**
     * Maps the negative type codes -13 to -10 to their event names. Any other code gives null, so
     * callers must handle a missing name.
     */
    public static String getNotificationTypeName(int notificationType) {
        switch (notificationType) {
            case -13: {
                return "new_match";
            }
            case -12: {
                return "request_received";
            }
            case -11: {
                return "verification_fail";
            }
            case -10: {
                return "profile_verified";
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Finds the first item of the versioned items json string whose version code is not above the app's version code.
     *
     * @param json       json string
     * @return The matching VersionPayload, or null
     */
    public static VersionPayload findEligibleItem(Context applicationContext, String json) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(json)) return null;

        // A TypeToken subclass keeps the generic List<VersionPayload> type, so Gson can build
        // typed items. Malformed JSON makes Gson throw, and the exception is not caught here.
        Type type = new TypeToken<List<VersionPayload>>() {
        }.getType();
        List<VersionPayload> itemsList = new Gson().fromJson(json, type);
        VersionPayload item = null;
        if (itemsList != null) {
            // Items are scanned in list order, and the first one whose minVersionCode is set and
            // not above the app's version code is returned; items with no code are skipped. For
            // example, with app version 110 the list [120, none, 100, 90] returns the item with
            // 100.
            int appVersion = AppContext.INSTANCE.getVersionCode();
            for (VersionPayload serviceItem :
                itemsList) {
                if (serviceItem.getMinVersionCode() != null) {
                    if (serviceItem.getMinVersionCode() <= appVersion) {
                        item = serviceItem;
                        break;
                    }
                }
            }
        }

        return item;
    }

    /**
     * The id string must parse as an int, or parseInt throws. The group check runs only when the
     * id passes, so an accepted id is already recorded in prev_notifs even if the group check then
     * fails.
     */
    public static boolean isValidNotification(Context applicationContext, String idStr, String groupNotificationIdStr) {
        int notificationId = Integer.parseInt(idStr);
        return isValidNotificationId(applicationContext, notificationId) && isValidGroupId2(applicationContext, groupNotificationIdStr);
    }

    public static boolean isValidNotificationId(Context applicationContext, int notificationId) {
        Logger.debug("debug_acme : NotificationUtil", "isValid() called with: context = [" + applicationContext + "], id = [" + notificationId + "]");

        // prev_notifs holds up to 20 recently seen ids. A repeated id returns false, which tells
        // the caller this id was already seen.
        IntListPrefs pref = new IntListPrefs(applicationContext);
        ArrayList<Integer> dataList = pref.loadIntList("prev_notifs");
        if (dataList.contains(notificationId)) {
            return false;
        }

        // Ids of zero or below pass without being recorded, so they are never reported as repeats.
        if (notificationId <= 0) return true;
        // At 20 entries the oldest, at index 0, is dropped before the new id is appended. For
        // example, ids 1 to 20 followed by 21 leave 2 to 21 in order.
        if (dataList.size() == 20) {
            dataList.remove(0);
        }
        dataList.add(notificationId);
        pref.saveIntList("prev_notifs", dataList);
        return true;
    }

    public static boolean isValidGroupId2(Context applicationContext, String notificationIdStr) {
        // An empty group id passes, and a non-empty one must parse as an int.
        if (TextUtils.isEmpty(notificationIdStr)) return true;
        int notificationId = Integer.parseInt(notificationIdStr);
        Logger.debug("debug_acme : NotificationUtil", "isValidGroupId() called with: context = [" + applicationContext + "], id = [" + notificationId + "]");

        IntListPrefs pref = new IntListPrefs(applicationContext);
        // This uses the same 20-entry rolling list as isValidNotificationId, but under
        // prev_notifs_sample_groups, so group ids and notification ids are tracked separately.
        ArrayList<Integer> dataList = pref.loadIntList("prev_notifs_sample_groups");
        if (dataList.contains(notificationId)) {
            return false;
        }

        if (notificationId <= 0) return true;

        if (dataList.size() == 20) {
            dataList.remove(0);
        }
        dataList.add(notificationId);
        pref.saveIntList("prev_notifs_sample_groups", dataList);
        return true;
    }

    private static void notifyNotification(int notifId, Notification notification, Context applicationContext) {
        // A RemoteConfigHelper is created and refreshed on every post made through here, before
        // the notification is handed to NotificationManagerCompat.
        new RemoteConfigHelper(applicationContext).refresh();
        NotificationManagerCompat.from(applicationContext).notify(notifId, notification);
    }

    /**
     * Joins the description onto the heading only for versions 4 and 5 with a non-empty
     * description; other versions get the heading back unchanged. The description must be
     * non-null, and the heading must also be non-null for versions 4 and 5.
     */
    private static String appendDescription(String heading, String description, int version, Context applicationContext) {
        if (!description.isEmpty() && (version == 4 || version == 5)) {
            String trimmedTitle = heading.trim();
            // If the trimmed title already ends in . ? , ! or |, a single space joins the two, so
            // "Apply now!" with "Walk-in today" gives "Apply now! Walk-in today".
            if (NotificationUtil.endsWithPunctuation(trimmedTitle)) {
                heading = trimmedTitle + " " + description;
            } else {
                // Otherwise the separator depends on the selected language: "bn" and "hi" get "| "
                // and every other language gets ". ". For example, English turns "Apply now" into
                // "Apply now. Walk-in today".
                String language = FontUtils.getSelectedLanguage(applicationContext, false);
                if (language.equals("bn") || language.equals("hi"))
                    heading = trimmedTitle + "| " + description;
                else
                    heading = trimmedTitle + ". " + description;
            }
        }
        return heading;
    }
}
