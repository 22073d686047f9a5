/*
 * Receives Firebase Cloud Messaging data pushes and token refreshes, and sends each payload down
 * one path: MoEngage campaign messages, shared-preference configuration payloads, a downtime event
 * on the app event bus, a background WorkManager job, comment notifications, or inline building of
 * a regular notification. The regular, comment and MoEngage paths all save a NotificationData
 * through NotificationRepository in handleNotification, which on success refetches that group's
 * notifications. The visible notification is built by NotificationUtil, or by an image target once
 * its image loads. The pendingAction field is set while a message is routed and read later by
 * handleNotification, so it must be assigned before that call. A ScreenReceiver may be registered
 * while handling a message and is unregistered in onDestroy.
 */
package get.lokal.localnews.notification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import analytics.MoEngageInitializer;

import app.analytics2.AnalyticsEventBuilder;

import app.network2.LokalApiRepository;

import org.greenrobot.eventbus.EventBus;

import callbacks.ResultCallback;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;

import app.ads.loading.ActionEvent;

import get.lokal.localjobs.R;
import get.lokal.localnews.database.localDb.DeleteCommentNotificationWorker;
import get.lokal.localnews.notification.notificationBooster.ScreenReceiver;

import com.bumptech.glide.Glide;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import locale.LocaleHelper;

import lokal.libraries.common.notification.MoEngageNotificationData;
import lokal.libraries.common.utils.FontUtils;
import lokal.libraries.common.utils.MoePushManager;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.utils.ViewUtils;
import lokal.libraries.common.workers.NotificationsDataIngestionWorker;

import app.media.DateFormatter;
import app.media.DbUtils;
import app.media.NetworkStateUtils;
import app.media.NotificationUtils;
import app.media.ShareTextBuilder;
import app.media.WorkerScheduler;

import app.navigation.Logger;
import app.navigation.NotificationPayloadKt;
import app.navigation.ProfileVersionResolver;

import app.notification2.NotificationData;
import app.notification2.NotificationRead;
import app.notification2.NotificationSummary;

import app.notification.NotificationUtil;
import app.notification.PushActionMapperKt;

import org.json.JSONException;
import org.json.JSONObject;

import repository.NotificationRepository;

import analytics.AnalyticsEventsTracker;

import versioning.VersionPayload;

public class LokalFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Package-visible so that ImageNotifyCallback can log through the service reference held by
     * the image target.
     */
    AnalyticsEventsTracker eventLogger = new AnalyticsEventsTracker("notification_service");

    private static final String logTag = "debug_app : " + LokalFirebaseMessagingService.class.getSimpleName();

    /**
     * Null means no receiver is registered by this service instance, which keeps registration to
     * at most once.
     */
    private ScreenReceiver screenReceiver;
    /**
     * Holds the action of the message currently being routed and is cleared when each message
     * arrives. handleNotification checks it, so a message that sets no action is not judged by an
     * earlier message's action.
     */
    private String pendingAction;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is rebuilt with the app's chosen language before
        // super.attachBaseContext, because the service context is fixed after that call. Resources
        // and strings used in notifications then follow the app language rather than the device
        // language.
        String languageCode = FontUtils.getSelectedLanguage(base, false);
        Context configuredBase = LocaleHelper.setLocale(base, languageCode);
        super.attachBaseContext(ViewPumpContextWrapper.wrap(configuredBase));
    }

    @Override
    public void onDestroy() {
        // Always call superclass.
        super.onDestroy();
        // If no receiver was registered, unregisterReceiver throws. The catch only logs that case,
        // so destroy never fails.
        try {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        } catch (Exception e) {
            Logger.logDebug(logTag, "onDestroy, unregister exception: " + e.getMessage());
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        pendingAction = null;
        try {
            // When the device SDK is below the stored minimum (22 if unset), every message is
            // dropped silently.
            if (Build.VERSION.SDK_INT < PrefUtils.getIntOrDefault(this, "minimum_version_code", 22)) {
                return;
            }

            Logger.logDebug(logTag, "onMessageReceived() called with: remoteMessage = [" + remoteMessage.getData() + "]");
            // Messages with no data map carry nothing to route and are ignored.
            if (remoteMessage.getData() == null || remoteMessage.getData().isEmpty()) {
                return;
            }
            String notificationId = remoteMessage.getData().get("notification_id");
            String notificationGroupId = remoteMessage.getData().get("sample_notification_group_id");

            // The duplicate check runs only when a notification_id is present. It uses the
            // optional group id key, so id-less payloads always pass.
            if(!TextUtils.isEmpty(notificationId)) {
                if(!NotificationUtil.isValidNotification(this, notificationId, notificationGroupId)) {
                    Logger.logError(logTag, "onMessageReceived: duplicate notification with id: " + notificationId);
                    return;
                }
            }

            // MoEngage messages that are not internal are fully handled in this branch and return
            // early, so none of the checks below apply to them.
            if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.getData()) && !MoEPushHelper.getInstance().isSilentPush(remoteMessage.getData())) {
                String campaignId = remoteMessage.getData().get("gcm_campaign_id");
                MoEngageInitializer.INSTANCE.initSdkIfAllowed();
                this.pendingAction = remoteMessage.getData().get("action");
                // Custom rendering is chosen only when the payload has no moeFeatures, has a
                // notification id and has a non-empty action. Otherwise the build is logged for
                // analytics and the payload goes to NotificationDispatcher.
                if (remoteMessage.getData().get("moeFeatures") == null && !TextUtils.isEmpty(notificationId)
                && this.pendingAction != null && !TextUtils.isEmpty(this.pendingAction)) {
                    createMoengageNotification(remoteMessage);
                } else {
                    logCustomNotification(remoteMessage, notificationId, campaignId);
                    MoEFireBaseHelper.getInstance().passPushPayload(getApplicationContext(), remoteMessage.getData());
                }
                // Both branches then store the payload as a notification and queue the optional
                // ingestion event.
                handleMoengagePayload(remoteMessage);
                enqueueIngestion(remoteMessage, campaignId, notificationId);
                return;
            } else if(remoteMessage.getData().get("notification_id") == null) {
                handleSharedPrefPayload(remoteMessage);
                return;
            } else if (Objects.equals(remoteMessage.getData().get("notification_id"), "-31")) {
                EventBus.getDefault().post(new ActionEvent(-1, "downtime_notif_received", remoteMessage.getData().get("type")));
                return;
            }

            String categoryId = remoteMessage.getData().get("category_id");
            // Bulletin-category messages are dropped when the bulletin preference is off. The
            // preference defaults to on, and a null result counts as off.
            if(categoryId!=null && categoryId.equals(String.valueOf(getResources().getInteger(R.integer.bulletin_id)))){
                Boolean isBulletinNotificationActive = PrefUtils.getBooleanOrDefault(this,"is_bulletin_notification_active", true);
                if(isBulletinNotificationActive==null || !isBulletinNotificationActive){
                    return;
                }
            }

            // With the worker flag on, the whole payload is copied into WorkManager Data and
            // NotificationCoroutineWorker builds the notification once the network is connected.
            // The unique work name with APPEND_OR_REPLACE queues messages one after another
            // instead of running them in parallel.
            if (PrefUtils.getBooleanOrDefault(this, "is_notif_worker_active", false)) {
                Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
                Data.Builder data = new Data.Builder();

                PersistableBundle persistableBundle = new PersistableBundle();
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    persistableBundle.putString(entry.getKey(), entry.getValue());
                    data.putString(entry.getKey(), entry.getValue());
                }

                OneTimeWorkRequest workRequest;
                workRequest = new OneTimeWorkRequest.Builder(NotificationCoroutineWorker.class)
                        .setInitialDelay(0, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .setInputData(data.build())
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                        .build();

                WorkManager.getInstance(LokalFirebaseMessagingService.this)
                        .enqueueUniqueWork(NotificationCoroutineWorker.class.getName(), ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest);

            } else if(!handleCommentNotification(remoteMessage)){

                // Reached only when the worker flag is off and handleCommentNotification did not
                // claim the message, so this is the regular inline build.
                String imageUrl;
                String title;
                String body;
                String combinedStyledTitle;
                String personalizedStyledTitle;
                String styledTitle;
                String categoryName;
                String uri;
                String tag;
                String action;
                String channel;
                int importance;
                String categoryAnalyticsId = categoryId;
                NotificationData notificationData;
                boolean isTitleEnhanced;
                int priority;
                int originalPriority;

                if(categoryId!=null && categoryId.equals(String.valueOf(getResources().getInteger(R.integer.bulletin_id)))){
                    Boolean isBulletinNotificationActive = PrefUtils.getBooleanOrDefault(this,"is_bulletin_notification_active", true);
                    if(isBulletinNotificationActive==null || !isBulletinNotificationActive){
                        return;
                    }
                }

                // Extract grouping information
                boolean isGroupingNotification = remoteMessage.getData().get("grouping") != null &&  Objects.equals(remoteMessage.getData().get("grouping"), "1");
                // A non-numeric notification_id throws here, and the outer catch logs it.
                // body_extra is taken from the payload id before any regrouping below.
                int groupId = Integer.parseInt(remoteMessage.getData().get("notification_id"));
                String body_extra = NotificationUtil.getNotificationTypeName(groupId);

                int uniqueGroupId;
                // With grouping "1", the payload id becomes the shared group key and each message
                // gets a freshly generated id of its own. For example, id "12" with grouping gives
                // uniqueGroupId 12 and a new groupId; without grouping, groupId stays 12 and
                // uniqueGroupId is 0.
                if (isGroupingNotification) {
                    uniqueGroupId = groupId;
                    groupId = NotificationUtil.generateNotificationId();
                } else {
                    uniqueGroupId = 0;
                }

                // classified_uri wins only when it is non-empty and classified listings are
                // visible; otherwise uri is used.
                String tempUri = !TextUtils.isEmpty(remoteMessage.getData().get("classified_uri")) && ProfileVersionResolver.isClassifiedListingVisible(getApplicationContext()) ? remoteMessage.getData().get("classified_uri") : remoteMessage.getData().get("uri");
                int id = ShareTextBuilder.parseIdFromUrl(tempUri);
                // A result of -1 means no id could be parsed, so the block check is skipped. A
                // post the repository marks as blocked drops the whole message.
                if(id != -1) {
                    if(NotificationRepository.getInstance().isBlocked(id)) {
                        return;
                    }
                }

                imageUrl = remoteMessage.getData().get("image_url");
                title = remoteMessage.getData().get("title");
                body = remoteMessage.getData().get("body");
                combinedStyledTitle = remoteMessage.getData().get("styled_title");
                personalizedStyledTitle = remoteMessage.getData().get("personalized_title");
                styledTitle = remoteMessage.getData().get("personalized_title");
                // The title priority is personalized styled, then personalized, then styled, then
                // plain. The first two must still be non-empty after personalization to win.
                title = chooseTitle(remoteMessage.getData().get("personalized_styled_title"), personalizedStyledTitle, combinedStyledTitle, title);
                // The title counts as enhanced whenever the chosen title differs from the raw
                // "title" field. For example, a non-empty styled_title alone sets this to true.
                if (title != null && !title.equals(remoteMessage.getData().get("title"))) {
                    isTitleEnhanced = true;
                } else {
                    isTitleEnhanced = false;
                }
                // Delivered and original FCM priorities are kept only for the analytics logged
                // once the notification is built.
                priority = remoteMessage.getPriority();
                originalPriority = remoteMessage.getOriginalPriority();
                // A non-empty styled_body replaces the plain body.
                body = pickNonEmpty(body, remoteMessage.getData().get("styled_body"));
                categoryName = remoteMessage.getData().get("category_name");
                uri = tempUri;
                tag = remoteMessage.getData().get("tag");
                // type defaults to -1 when absent, and a non-numeric value throws into the outer
                // catch.
                int type = Integer.parseInt(remoteMessage.getData().getOrDefault("type", "-1"));
                // The action is picked by the same rule as the uri. pendingAction is set here so
                // that handleNotification, called below, can validate it.
                tempUri = !TextUtils.isEmpty(remoteMessage.getData().get("classified_action")) && ProfileVersionResolver.isClassifiedListingVisible(getApplicationContext()) ? remoteMessage.getData().get("classified_action") : remoteMessage.getData().get("action");
                action = tempUri;
                pendingAction = tempUri;
                // The channel defaults to "Recommendation" and importance to IMPORTANCE_HIGH. A
                // non-numeric importance throws into the outer catch.
                channel = remoteMessage.getData().get("channel") != null ? remoteMessage.getData().get("channel") : "Recommendation";
                importance = remoteMessage.getData().get("importance") != null ? Integer.parseInt(remoteMessage.getData().get("importance")) : NotificationManagerCompat.IMPORTANCE_HIGH;
                String versionPayload = remoteMessage.getData().get("version_payload");
                // An eligible version_payload entry overrides the action and uri only when it has
                // both. pendingAction keeps the value chosen before this override.
                if(!TextUtils.isEmpty(versionPayload)){
                    VersionPayload selected = NotificationUtil.findEligibleItem(this, versionPayload);
                    if(selected !=null && !TextUtils.isEmpty(selected.getAction()) && !TextUtils.isEmpty(selected.getUri())){
                        action  = selected.getAction();
                        uri = selected.getUri();
                    }
                }
                String badge = null;
                // A payload without "badge" makes JSONObject.get throw. The catch leaves badge
                // null, so the notification is still built.
                try {
                    // Extract badge from remoteMessage.getData()
                    badge = (String) new JSONObject(remoteMessage.getData()).get("badge");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The stored record uses the HTML-stripped title and body, empty strings for a
                    // missing category or tag, a default push action when action is null, and type
                    // suffix 0. Category name and body travel inside the extras JSON.
                    notificationData = new NotificationData(ShareTextBuilder.stripHtmlTags(title), imageUrl, categoryAnalyticsId != null? categoryAnalyticsId : "", groupId, DbUtils.getUriLastSegment(uri), DbUtils.appendTypeSuffix(String.valueOf(groupId),0), DateFormatter.currentTimeMillis(), 0, uri, action != null? action : "com.lokal.localnews.PUSH_MAIN", tag != null? tag : "", buildExtrasJson(categoryName, ShareTextBuilder.stripHtmlTags(body)), badge);
                    // Marked as shown before saving, because this path always goes on to build a
                    // visible notification.
                    notificationData.setNotificationShown(true);
                    handleNotification(notificationData, false);
                } catch (Exception e) {
                    Logger.logError(logTag, e.getMessage());
                }

                // With an image URL, NotificationImageTarget builds the notification after the
                // bitmap loads and its callback logs the with-image analytics. Without one,
                // NotificationUtil builds it at once and the lambda logs the without-image
                // analytics.
                if(imageUrl != null){
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(imageUrl)
                            .into(new NotificationImageTarget(this, imageUrl, type, groupId, title, body,
                                    categoryAnalyticsId, categoryName, uri, action, tag, channel, importance, isGroupingNotification, uniqueGroupId, body_extra, isTitleEnhanced, priority, originalPriority));
                }
                else{
                    NotificationUtil.createNotificationWithoutImage(getApplicationContext(), groupId, title, body,
                            categoryAnalyticsId, categoryName, uri, action,
                            tag, channel, importance,
                            isGroupingNotification, uniqueGroupId, body_extra, isTitleEnhanced,
                            data -> showNotificationWithoutImage(isTitleEnhanced,priority, originalPriority, type, data));

                }
                // The screen on/off receiver is registered once per service instance, and only
                // when the unlock-at-top preference is enabled.
                if (screenReceiver == null && PrefUtils.getBooleanOrDefault(this, "notification_unlock_at_top", false)) {
                    IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                    screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    screenReceiver = new ScreenReceiver();
                    registerReceiver(screenReceiver, screenStateFilter);
                }
            }
        } catch (Exception e) {
            // Any exception during routing is logged locally and to Crashlytics, with the full
            // payload and an analytics event, and the message is then dropped.
            Logger.logError(logTag, "Exception creating notification: " + e.getMessage());
            if (remoteMessage != null && remoteMessage.getData() != null) {
                String failureMessage = "Failed to create notification: " + remoteMessage.getData();
                FirebaseCrashlytics.getInstance().log(failureMessage);
                Bundle bundle = new AnalyticsEventBuilder().setErrorMessage(failureMessage).getBundle();
                eventLogger.logEvent("notification_build_failed", "notification", bundle);
            }
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is stored first. With a connection, MoEngage is initialized and the dispatcher
        // receives the token; offline, it is handed to MoePushManager.
        Logger.logDebug(logTag, "onNewToken() called");
        storeFcmToken(token);
        if (NetworkStateUtils.isConnected(this)) {
            MoEngageInitializer.INSTANCE.initSdkIfAllowed();
            MoEFireBaseHelper.getInstance().passPushToken(getApplicationContext(), token);
        } else {
            MoePushManager.INSTANCE.setPushToken(token);
        }
        super.onNewToken(token);
    }

    private void handleNotification(NotificationData notificationData, boolean isCommentNotification){
        // The record is dropped when the last routed action is judged invalid, unless it belongs
        // to the jobs category, which is always kept.
        if(pendingAction!= null && ProfileVersionResolver.isActionInvalid(this,pendingAction) && !Objects.equals(notificationData.categoryType, String.valueOf(getResources().getInteger(R.integer.jobs_id)))){
            return;
        }
        // Every notification type other than 0 and 4 (re)schedules the periodic
        // DeleteCommentNotificationWorker with 2-day and 4-day arguments.
        if(notificationData.getNotificationType()!=0 && notificationData.getNotificationType()!=4){
            WorkerScheduler.schedule(this, DeleteCommentNotificationWorker.class, (int) TimeUnit.DAYS.toSeconds(2), (int) TimeUnit.DAYS.toSeconds(4));
        }

        // The save is asynchronous. On success, non-comment records trigger a refetch for their
        // group; errors are only logged and failures ignored.
        NotificationRepository.getInstance().saveNotification(notificationData, new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                if(!isCommentNotification){
                    requestData(notificationData.getGroupId());
                }
                Logger.logDebug(LokalFirebaseMessagingService.getLogTag(),"onSuccess: "+result);
            }

            @Override
            public void onError(String error) {
                Logger.logDebug(LokalFirebaseMessagingService.getLogTag(),"onError: "+error);
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Decides whether a comment notification is displayed, based on how many are already stored
     * for the same post and user. The record is saved either way, but only when the summary query
     * succeeds.
     */
    private void checkNotificationLimit(NotificationData notificationData) {
        String localId = PrefUtils.getString(this, "lokal_id");
        NotificationRepository.getInstance().getNotificationSummary(notificationData.getPostId(), localId, new ResultCallback<NotificationSummary>() {
            @Override
            public void onSuccess(NotificationSummary result) {
                // Nothing is stored yet, so the notification is shown at once.
                if (result.getTotalCount() <= 0) {
                    NotificationUtil.showInstantNotification(LokalFirebaseMessagingService.this, notificationData, true);
                    notificationData.setNotificationShown(true);
                } else if (result.getTotalCount() < 3 && ((result.getMinimumTime() + 5 * 60 * 1000) > System.currentTimeMillis())) {
                    NotificationUtil.showInstantNotification(LokalFirebaseMessagingService.this, notificationData, true);
                    notificationData.setNotificationShown(true);
                }
                // Saved as a non-comment record, so a successful save also triggers a refetch. Its
                // shown flag stays false when the limit blocked display.
                handleNotification(notificationData,false);
            }

            @Override
            public void onError(String msg) {
                Logger.logDebug(LokalFirebaseMessagingService.getLogTag(), "onError: " + msg);
            }

            @Override
            public void onFailure(String error) {
                Logger.logDebug(LokalFirebaseMessagingService.getLogTag(), "onFaliure: " + error);
            }
        });
    }

    private void enqueueIngestion(RemoteMessage remoteMessage,String campaignId,String notificationId){
        // Runs only when ingestion is enabled. The post id is the last segment of gcm_webUrl, and
        // the event is sent by a one-time NotificationsDataIngestionWorker.
        if (PrefUtils.getBooleanOrDefault(this, "is_notification_ingestion_enabled", false)) {
            String newsId = DbUtils.getUriLastSegment(remoteMessage.getData().get("gcm_webUrl"));
            Data.Builder builder = new Data.Builder()
                    .putString("event_name", "notification_built")
                    .putString("moengage_campaign_id", campaignId)
                    .putString("notification_id", notificationId)
                    .putString("category", "notification_moengage")
                    .putString("post_id", newsId)
                    .putString("time_stamp", String.valueOf(System.currentTimeMillis()));
            WorkerScheduler.scheduleOneTime(this, builder.build(), NotificationsDataIngestionWorker.class);
        }
    }

    private void createMoengageNotification(final RemoteMessage remoteMessage) {
        try {
            Logger.logDebug(logTag, "createNotificationForMoengage: ");
            // The payload map is converted to JSON and parsed, and the router receives the raw map
            // before the image load starts.
            MoEngageNotificationData urbanNotificationData = MoEngageNotificationData.fromJson(new JSONObject(remoteMessage.getData()));
            final int id = urbanNotificationData.getNotificationId();
            MoEPushHelper.getInstance().handlePushPayload(this, remoteMessage.getData());
            // The image gets corners rounded to 12dp. MoEngageImageTarget builds the notification
            // under the parsed id once the bitmap is ready, and any parse or load-setup error is
            // reported to Crashlytics.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(urbanNotificationData.getGcmImageUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) ViewUtils.dpToPx(getApplicationContext(), 12f))))
                    .into(new MoEngageImageTarget(this, urbanNotificationData, id));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private String buildExtrasJson(String categoryName, String body) {
        JSONObject extras = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing category name or
            // body is simply left out.
            extras.put("category_name", categoryName);
            extras.put("body_extra", body);
            return extras.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty string stands for extras that could not be built.
        return "";
    }

    static String getLogTag(){
        return logTag;
    }

    private int computeImportance(boolean isAuthor, boolean isReply) {
        // Authors score 3 whether or not the comment is a reply; other users score 2 for a reply
        // and 1 otherwise.
        return isAuthor ? 3 : isReply ? 2 : 1;
    }

    private boolean handleCommentNotification(RemoteMessage remoteMessage) {
        // Returns true for every message flagged as a comment, even when parsing below fails and
        // nothing is saved. This keeps flagged messages out of the regular build path.
        if (remoteMessage.getData().get("isCommentNotification") != null && Boolean.parseBoolean(remoteMessage.getData().get("isCommentNotification"))) {
            try {
                String postId = remoteMessage.getData().get("postId");
                String postTitle = remoteMessage.getData().get("postTitle");
                String postImage = remoteMessage.getData().get("postImage");
                String postType = remoteMessage.getData().get("postType");
                String authorId = remoteMessage.getData().get("reporterId");
                boolean isReply = Boolean.parseBoolean(remoteMessage.getData().get("isReply"));
                String commentTime = remoteMessage.getData().get("time");
                String userId = remoteMessage.getData().get("userId");
                String userName = remoteMessage.getData().get("userName") != null ? remoteMessage.getData().get("userName") : "";
                String userImage = remoteMessage.getData().get("profilePic") != null ? remoteMessage.getData().get("profilePic") : "";
                String subReporterIds = remoteMessage.getData().get("subReporterIds") != null ? remoteMessage.getData().get("subReporterIds") : "";
                Logger.logDebug(logTag, "mayBeHandleCommentNotificationPayload : subReporterIds -  " + subReporterIds);
                // True when the commenter id matches the stored user id. Such comments are saved
                // as already shown, without display or the limit check.
                boolean isCommentedBySelf = (userId != null && userId.equals(PrefUtils.getString(getApplicationContext(), "lokal_id"))) ? true : false;
                boolean isAuthor = PrefUtils.getString(getApplicationContext(), "lokal_id").equalsIgnoreCase(authorId);
                // When the user is not the main reporter, only the first sub-reporter id is
                // compared. For example, "7,9" with stored user 7 makes the user the author, with
                // authorId "7"; a stored user 9 is not matched.
                if (!TextUtils.isEmpty(subReporterIds) && !isAuthor) {
                    String[] subReporterIdList = subReporterIds.split(",");
                    if (subReporterIdList.length > 0 && !TextUtils.isEmpty(subReporterIdList[0]) ) {
                        isAuthor = PrefUtils.getString(getApplicationContext(), "lokal_id").equalsIgnoreCase(subReporterIdList[0]);
                        if(isAuthor){
                            authorId = subReporterIdList[0];
                        }
                    }
                }

                int importance = computeImportance(isAuthor, isReply);

                // userId, authorId and commentTime must be numeric. A missing or malformed value
                // throws, and the message is dropped silently. The record id is the post id with
                // the importance as its type suffix.
                NotificationData notificationData = new NotificationData(postTitle, postImage, userImage, postType, userName, Integer.parseInt(userId), Integer.parseInt(authorId), postId, DbUtils.appendTypeSuffix(postId,importance), isReply, Long.parseLong(commentTime), importance);
                if (isCommentedBySelf) {
                    notificationData.setNotificationShown(isCommentedBySelf);
                    // The second argument is true here, so the successful save skips the refetch.
                    handleNotification(notificationData, isCommentedBySelf);
                } else {
                    checkNotificationLimit(notificationData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private void handleMoengagePayload(RemoteMessage remoteMessage){
        try{
            // A non-empty action is replaced by its mapped form in the payload map before parsing,
            // so the stored record carries the mapped action.
            if (remoteMessage.getData() != null && remoteMessage.getData().get("action") != null
                    && !TextUtils.isEmpty(remoteMessage.getData().get("action"))) {
                String action = PushActionMapperKt.mapNotificationAction(remoteMessage.getData().get("action"));
                remoteMessage.getData().put("action", action);
            }
            MoEngageNotificationData urbanNotificationData = MoEngageNotificationData.fromJson(new JSONObject(remoteMessage.getData()));
            if(urbanNotificationData != null) {
                // Converted to a push payload and saved as a non-comment record, so a successful
                // save refetches its group.
                handleNotification(NotificationPayloadKt.toPushPayload(urbanNotificationData), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void handleSharedPrefPayload(final RemoteMessage remoteMessage) {
        String payLoadType = remoteMessage.getData().get("payload_type");
        // Only the shared-preference payload type (case-insensitive) with a non-empty data_payload
        // is applied; every other id-less payload is ignored.
        if (!TextUtils.isEmpty(payLoadType) && payLoadType.equalsIgnoreCase("payload_type_shared_pref")
                && !TextUtils.isEmpty(remoteMessage.getData().get("data_payload"))) {
            PrefUtils.parseSharedPrefPayload(this, remoteMessage.getData().get("data_payload"));
        }
    }

    private String pickNonEmpty(String def, String candidate) {
        // The candidate wins when non-empty, so the first argument is only the fallback.
        if (!TextUtils.isEmpty(candidate)) {
            return candidate;
        }
        return def;
    }

    private String chooseTitle(String personalizedStyledTitle, String personalizedTitle,
            String styledTitle, String title) {
        if (!TextUtils.isEmpty(personalizedStyledTitle)) {
            // Personalization may yield an empty string, in which case the next candidate is
            // tried. If all three are empty, the plain title, possibly null, is returned.
            String candidate = ShareTextBuilder.personalizeText(getApplicationContext(), personalizedStyledTitle, "");
            if (!TextUtils.isEmpty(candidate)) {
                return candidate;
            }
        }
        if (!TextUtils.isEmpty(personalizedTitle)) {
            String candidate = ShareTextBuilder.personalizeText(getApplicationContext(), personalizedTitle, "");
            if (!TextUtils.isEmpty(candidate)) {
                return candidate;
            }
        }
        if (!TextUtils.isEmpty(styledTitle)) {
            return styledTitle;
        }
        return title;
    }

    private void logCustomNotification(RemoteMessage remoteMessage, String notificationId, String campaignId) {
        int notificationType;
        if (notificationId != null) {
            try {
                // A non-numeric id is reported to Crashlytics and logged as type 0, the same as a
                // missing id.
                notificationType = Integer.parseInt(notificationId);
            } catch (NumberFormatException e) {
                notificationType = 0;
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            notificationType = 0;
        }
        String typeName = NotificationUtil.getNotificationTypeName(notificationType);

        String uriValue = remoteMessage.getData().get("uri");
        String postUri = remoteMessage.getData().get("classified_uri");
        boolean isClassifiedVisible = ProfileVersionResolver.isClassifiedListingVisible(getApplicationContext());
        // Uses the same classified-uri rule as the main path. The post id becomes "-1" when the
        // uri has no parsable id, and empty when there is no uri.
        if (TextUtils.isEmpty(postUri) || !isClassifiedVisible) {
            postUri = uriValue;
        }
        String postId = postUri != null ? String.valueOf(ShareTextBuilder.parseIdFromUrl(postUri)) : "";
        String postCategoryId = remoteMessage.getData().get("category_id");

        String channelId;
        if (remoteMessage.getData().get("channel") != null) {
            channelId = remoteMessage.getData().get("channel");
        } else {
            channelId = "Recommendation";
        }

        // Determine importance level from the payload, if present.
        int importanceLevel = -1000;
        if (remoteMessage.getData().get("importance") != null) {
            try {
                String importanceValue = remoteMessage.getData().get("importance");
                Objects.requireNonNull(importanceValue);
                importanceLevel = Integer.parseInt(importanceValue);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        Bundle props = NotificationUtils.buildAnalyticsBundle(this, postUri, notificationId, postId, postCategoryId, channelId, importanceLevel, typeName);
        Bundle bundle = new AnalyticsEventBuilder()
                .putAll(props)
                .putString("moengage_custom_notification", "yes")
                .putString("moengage_campaign_id", campaignId)
                .setDeliveredPriority(String.valueOf(remoteMessage.getPriority()))
                .setOriginalPriority(String.valueOf(remoteMessage.getOriginalPriority()))
                .getBundle();
        // The event label follows whether gcm_image_url is present, not whether an image actually
        // loaded.
        String eventName = TextUtils.isEmpty(remoteMessage.getData().getOrDefault("gcm_image_url", ""))
                ? "notification_without_image"
                : "notification_with_image";
        eventLogger.logEvent("notification_built", eventName, bundle);
    }

    private void requestData(String groupId){
        // An empty group id skips the refetch entirely.
        if(!TextUtils.isEmpty(groupId)){
            NotificationRead request = new NotificationRead(groupId,false, false);
            NotificationRepository.getInstance().publishGroupUpdate(request);
        }
    }

    private void storeFcmToken(String firebaseToken) {
        // An empty token is ignored. Otherwise the flags are reset so the new token is pushed
        // again to the backend stores that track those flags.
        if (!TextUtils.isEmpty(firebaseToken)) {
            AnalyticsEventsTracker.getInstance().logEvent("splash_token_success", "messaging_service", new AnalyticsEventBuilder().setType("refresh").getBundle());
            PrefUtils.putString(this,"unique_token", firebaseToken);
            PrefUtils.putBoolean(this, "is_firebase_token_firestore_update_required", true);
            PrefUtils.putBoolean(this, "is_firebase_token_updated", false);
            PrefUtils.putBoolean(this, "is_firebase_token_updated_to_adjust", false);
            // The server refresh starts immediately only when an auth token is already stored.
            if (!TextUtils.isEmpty(PrefUtils.getString(this, "lokal_token"))) {
                LokalApiRepository.getInstance().refreshFirebaseToken("messaging_service");
            }
        }
    }

    private void showNotificationWithoutImage(boolean isTitleEnhanced, int deliveredPriority, int originalPriority, int type, Bundle bundle) {
        // add the notification details
        Bundle b = new AnalyticsEventBuilder()
            .putAll(bundle)
            .setTitleEnhanced(isTitleEnhanced)
            .setDeliveredPriority(String.valueOf(deliveredPriority))
            .setOriginalPriority(String.valueOf(originalPriority))
            .getBundle();
        eventLogger.logEvent("notification_built", "notification_without_image", b);
        NotificationUtil.trackNotificationBuilt(getApplicationContext(), bundle, type, "notification_without_image");
    }
}
