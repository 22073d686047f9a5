/*
 * Turns a push payload delivered as WorkManager input data into a stored notification record and,
 * for regular payloads, a shown system notification. doWork converts the input map to strings on
 * the IO dispatcher and hands it to onMessageReceived2, which first offers the payload to the
 * comment path and otherwise builds a regular notification. Both paths end in postNotification,
 * which saves through NotificationRepository. Comments from other users are saved only after a
 * summary lookup decides whether to show them at once. Saving a record of nonzero type also
 * schedules the periodic DeleteCommentNotificationWorker.
 */
package get.lokal.localnews.notification

import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import callbacks.ResultCallback
import get.lokal.localnews.database.localDb.DeleteCommentNotificationWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lokal.libraries.common.utils.PrefUtils
import app.media.DateFormatter
import app.media.DbUtils
import app.media.ShareTextBuilder
import app.media.WorkerScheduler
import app.navigation.Logger
import app.navigation.ProfileVersionResolver
import app.notification.NotificationUtil
import app.notification2.NotificationRead
import app.notification2.NotificationData
import app.notification2.NotificationSummary
import org.json.JSONException
import org.json.JSONObject
import repository.NotificationRepository

class NotificationCoroutineWorker(val appContext: Context, val params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * Returns success whenever onMessageReceived2 returns, including when the payload was skipped
     * or its parsing failed, so those cases are not retried.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            Logger.logDebug("NotificationCoroutineWorker", "doWork is called")
            onMessageReceived2(toStringMap(params.inputData.keyValueMap))
            Result.success()
        }
    }

    /**
     * Publishes a group update so observers of that group can refresh; an empty group id publishes
     * nothing.
     */
    private fun dispatchGroupEvent(groupId: String) {
        if (!TextUtils.isEmpty(groupId)) {
            NotificationRepository.getInstance().publishGroupUpdate(NotificationRead(groupId, false, false))
        }
    }

    /**
     * Only comment records have a nonzero type (1 to 3 from computeNotificationType), so only they
     * request the cleanup worker, with 2 days for both period arguments; regular notifications use
     * type 0 and skip it.
     */
    private fun postNotification(notificationData: NotificationData, isCurrentUser: Boolean) {
        if (notificationData.notificationType != 0) {
            val intervalInDays = 2L
            WorkerScheduler.schedule(this.appContext, DeleteCommentNotificationWorker::class.java,
                TimeUnit.DAYS.toSeconds(intervalInDays).toInt(), TimeUnit.DAYS.toSeconds(intervalInDays).toInt())
        }
        NotificationRepository.getInstance().saveNotification(notificationData, GroupIdCallback(isCurrentUser, notificationData))
    }

    /**
     * After a successful save, a group update is published only for comments written by someone
     * else; the current user's own comments are stored without one. Errors are only logged and
     * failures are ignored.
     */
    private inner class GroupIdCallback(private val isCurrentUser: Boolean, private val notificationData: NotificationData) : ResultCallback<Long?> {
        override fun onSuccess(result: Long?) {
            if (!this.isCurrentUser) {
                dispatchGroupEvent(this.notificationData.groupId)
            }
            Logger.logDebug("NotificationCoroutineWorker", "onSuccess: $result")
        }

        override fun onError(message: String) {
            Logger.logDebug("NotificationCoroutineWorker", "onError: $message")
        }

        override fun onFailure(message: String) {
        }
    }

    /**
     * Counts the comment notifications already stored for this post and the stored lokal_id, then
     * decides whether to display the new one instantly. The record is saved only from onSuccess,
     * so on error or failure nothing is stored.
     */
    private fun throttleComment(notificationData: NotificationData) {
        val lokalId = PrefUtils.getString(this.appContext, "lokal_id")
        NotificationRepository.getInstance().getNotificationSummary(notificationData.postId, lokalId, object : ResultCallback<NotificationSummary?> {
            override fun onSuccess(result: NotificationSummary?) {
                if (result != null) {
                    // Show at once for the first comment, or while fewer than three arrived
                    // and the earliest one is less than five minutes old.
                    if (result.totalCount <= 0) {
                        NotificationUtil.showInstantNotification(appContext, notificationData, true)
                        notificationData.notificationShown = true
                    } else if (result.totalCount < 3) {
                        // Example: with minimumTime 1,000,000 the cutoff is 1,300,000; at
                        // 1,200,000 the notification is shown, at 1,400,000 it is only stored.
                        val diff = result.minimumTime + 300000
                        val currentTimeMillis = System.currentTimeMillis()
                        if (diff > currentTimeMillis) {
                            NotificationUtil.showInstantNotification(appContext, notificationData, true)
                            notificationData.notificationShown = true
                        }
                    }
                }
                // notificationShown is set before saving, so the stored record says whether it was
                // displayed; a null summary stores it as not shown.
                postNotification(notificationData, false)
            }

            override fun onError(message: String) {
                Logger.logDebug("NotificationCoroutineWorker", "onError: $message")
            }

            override fun onFailure(message: String) {
                Logger.logDebug("NotificationCoroutineWorker", "onFaliure: $message")
            }
        })
    }

    /**
     * Returns true for any payload flagged as a comment, even when parsing throws, so such
     * payloads never reach the regular path. A missing userId, reporterId or time, or a
     * non-numeric id, throws inside the try and the payload is dropped after the stack trace
     * prints.
     */
    private fun handleCommentPayload(data: HashMap<String, String>): Boolean {
        if (data["isCommentNotification"] == null || !data["isCommentNotification"].toBoolean()) {
            return false
        }
        try {
            val db_postId = data["postId"]
            val postTitle = data["postTitle"]
            val postImage = data["postImage"]
            val postType = data["postType"]
            var db_reporterId = data["reporterId"]
            val isReplyNotification = data["isReply"].toBoolean()
            val time = data["time"]
            val db_userId = data["userId"]
            val name = data["userName"] ?: ""
            val profilePic = data["profilePic"] ?: ""
            val subReporterIds = data["subReporterIds"] ?: ""
            Logger.logDebug("NotificationCoroutineWorker", "mayBeHandleCommentNotificationPayload : subReporterIds -  $subReporterIds")
            val isCurrentUser = if (db_userId == null) false else db_userId == PrefUtils.getString(applicationContext, "lokal_id")
            var isUserReporter = PrefUtils.getString(applicationContext, "lokal_id").equals(db_reporterId, true)
            // Only the first comma-separated sub-reporter is checked, ignoring case: with "12,34"
            // and lokal_id "34", isUserReporter stays false.
            if (!TextUtils.isEmpty(subReporterIds) && !isUserReporter) {
                val subVal = subReporterIds.split(",").toTypedArray()
                if (subVal.isNotEmpty() && !TextUtils.isEmpty(subVal[0])) {
                    isUserReporter = PrefUtils.getString(applicationContext, "lokal_id").equals(subVal[0], true)
                    if (isUserReporter) {
                        db_reporterId = subVal[0]
                    }
                }
            }
            // Reporter status wins over reply status, so a reply seen by the reporter still gets
            // type 3.
            val notificationType = computeNotificationType(isUserReporter, isReplyNotification)
            val intUserId = db_userId!!.toInt()
            val intReporterId = db_reporterId!!.toInt()

            // The same group id is later published by dispatchGroupEvent after the save succeeds.
            val groupId = DbUtils.appendTypeSuffix(db_postId, notificationType)
            val millis = time!!.toLong()
            val commentNotificationData = NotificationData(postTitle, postImage, profilePic, postType,
                name, intUserId, intReporterId, db_postId, groupId, isReplyNotification, millis, notificationType
            )
            // The user's own comments are marked shown without being displayed and skip the
            // throttling lookup.
            if (isCurrentUser) {
                commentNotificationData.notificationShown = isCurrentUser
                postNotification(commentNotificationData, isCurrentUser)
            } else {
                throttleComment(commentNotificationData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun computeNotificationType(isUserReporterTop: Boolean, isReplyNotification: Boolean): Int {
        return if (isUserReporterTop) {
            3
        } else if (isReplyNotification) {
            2
        } else {
            1
        }
    }

    private fun onMessageReceived2(data: HashMap<String, String>?) {
        Logger.logDebug("NotificationCoroutineWorker", "onMessageReceived() called with: remoteMessage = [$data]")
        // Null or empty data does nothing.
        if (data != null && data.isNotEmpty()) {
            val eventsTracker = AnalyticsEventsTracker("notification_service")
            if (handleCommentPayload(data)) {
                return
            }
            val categoryId = data["category_id"]
            var showGroupedNotification = false
            // Grouping is on only for the exact value "1".
            if (data["grouping"] != null && data["grouping"] == "1") {
                showGroupedNotification = true
            }
            val notificationId: Int
            val groupNotificationId: Int
            val groupNotificationType: String?
            if (showGroupedNotification) {
                groupNotificationId = data["notification_id"]?.toInt() ?: 0
                groupNotificationType = NotificationUtil.getNotificationTypeName(groupNotificationId)
                notificationId = NotificationUtil.generateNotificationId()
            } else {
                notificationId = data["notification_id"]?.toInt() ?: -1
                groupNotificationId = 0
                groupNotificationType = NotificationUtil.getNotificationTypeName(notificationId)
                // The messaging service has already checked this id against the recent ones (and recorded it there).
                PrefUtils.putInt(this.appContext, "prev_notification_id", notificationId)
            }
            val imageUrl = data["image_url"]
            val title = data["title"]
            val body = data["body"]
            val styledTitle = data["styled_title"]
            val pstyledTitle = data["personalized_styled_title"]
            val styledPersonalizedTitle = data["personalized_title"]
            // The personalized styled title goes in first, so its personalized text outranks the
            // plain personalized title.
            val finalTitle = resolveTitle(pstyledTitle, styledPersonalizedTitle, styledTitle, title)
            val finalBody = pickStyledBody(body, data["styled_body"])
            var categoryName = data["category_name"]
            val tag = data["tag"]
            val notifType = data["notif_type"]
            // True whenever the final title differs from the plain title, so choosing only a
            // styled title also counts as personalized.
            val isPersonalized = finalTitle != null && finalTitle != title
            // The classified action and uri are used only when present and classifieds are
            // enabled; otherwise the plain values apply.
            val action = if (TextUtils.isEmpty(data["classified_action"]) || !ProfileVersionResolver.isClassifiedListingVisible(applicationContext)) data["action"] else data["classified_action"]
            val uri = if (TextUtils.isEmpty(data["classified_uri"]) || !ProfileVersionResolver.isClassifiedListingVisible(applicationContext)) data["uri"] else data["classified_uri"]
            // Defaults: channel "Recommendation" and importance 4.
            val channelId = data["channel"] ?: "Recommendation"
            val importance = data["importance"]?.toInt() ?: 4

            try {
                // The stored record has type 0 and is marked shown, with category name and
                // stripped body packed into one JSON string. A failure here is logged and does not
                // stop the notification from being built below.
                val localNewsData = NotificationData(
                    ShareTextBuilder.stripHtmlTags(finalTitle), imageUrl, categoryId ?: "", notificationId,
                    DbUtils.getUriLastSegment(uri), DbUtils.appendTypeSuffix(notificationId.toString(), 0), DateFormatter.currentTimeMillis(), 0,
                    uri, action ?: "com.lokal.localnews.PUSH_MAIN", tag ?: "", buildCategoryJson(categoryName, ShareTextBuilder.stripHtmlTags(finalBody)), null
                )
                localNewsData.notificationShown = true
                postNotification(localNewsData, false)
            } catch (e: Exception) {
                Logger.logError("NotificationCoroutineWorker", e.message)
            }

            // Handed to both builders; it tracks notification_built with the resolved properties
            // and a label that depends on whether an image url was sent.
            val onPropertiesResolved: (Bundle) -> Unit = {
                eventsTracker.trackEvent("notification_built",
                    if (imageUrl == null) "notification_without_image" else "notification_with_image",
                    AnalyticsEventBuilder().putAll(it).setPersonalized(isPersonalized).bundle)
            }

            // The presence of an image url decides which builder runs.
            if (imageUrl != null) {
                NotificationUtil.createNotificationWithImageLoader(applicationContext, notificationId,
                    imageUrl, finalTitle, finalBody, categoryId, categoryName, uri, action, tag,
                    channelId, importance, showGroupedNotification, groupNotificationId, groupNotificationType,
                    isPersonalized, onPropertiesResolved)
            } else {
                NotificationUtil.createNotificationWithoutImage(applicationContext, notificationId,
                    finalTitle, finalBody, categoryId, categoryName, uri, action, tag, channelId,
                    importance, showGroupedNotification, groupNotificationId, groupNotificationType,
                    isPersonalized, onPropertiesResolved)
            }
        }
    }

    /**
     * Each personalized candidate is used only if personalizeText returns non-empty text.
     * Otherwise the styled title is used, then the plain title; for example, an empty styled title
     * yields the plain title.
     */
    private fun resolveTitle(
        styledPersonalizedTitle: String?,
        personalizedTitle: String?,
        styledTitle: String?,
        title: String?
    ): String? {
        if (!TextUtils.isEmpty(styledPersonalizedTitle)) {
            val personalized = ShareTextBuilder.personalizeText(applicationContext, styledPersonalizedTitle, "")
            if (!TextUtils.isEmpty(personalized)) {
                return personalized
            }
        }
        if (!TextUtils.isEmpty(personalizedTitle)) {
            val personalized2 = ShareTextBuilder.personalizeText(applicationContext, personalizedTitle, "")
            if (!TextUtils.isEmpty(personalized2)) {
                return personalized2
            }
        }
        return if (TextUtils.isEmpty(styledTitle)) title else styledTitle
    }

    private fun pickStyledBody(body: String?, styledBody: String?): String? {
        return if (!TextUtils.isEmpty(styledBody)) styledBody else body
    }

    /**
     * Returns an empty string if the JSON cannot be built.
     */
    private fun buildCategoryJson(categoryName: String?, strippedBody: String?): String {
        val json = JSONObject()
        return try {
            json.put("category_name", categoryName)
            json.put("body", strippedBody)
            json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Every value must be a String; a null or non-String value throws out of doWork.
     */
    private fun toStringMap(rawMap: Map<String, Any?>): HashMap<String, String> {
        val out = HashMap<String, String>()
        for ((k, v) in rawMap) {
            out[k] = v as String
        }
        return out
    }

    companion object
}
