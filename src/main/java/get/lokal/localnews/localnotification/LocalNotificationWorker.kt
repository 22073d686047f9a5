/*
 * Runs the same due check and notification path as the alarm receiver, but as WorkManager work.
 * doWork asks LocalNotificationTimingGate whether a notification is due. If so, it resolves the
 * title and body from stored preference strings and posts with the same id 2 that the alarm
 * receiver uses, so one notification replaces the other. It then records
 * local_notif_last_timestamp and logs notification_built.
 */
package get.lokal.localnews.localnotification

import android.content.Context
import android.text.Spanned
import androidx.work.Worker
import androidx.work.WorkerParameters
import analytics.AnalyticsEventsTracker
import app.media.ShareTextBuilder
import app.notification.NotificationUtil
import get.lokal.localjobs.R
import lokal.libraries.common.utils.PrefUtils
import local.notification.LocalNotificationBuilder
import local.notification.LocalNotificationTimingGate
import local.notification.NotificationTextResolver

class LocalNotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val timingGate = LocalNotificationTimingGate(context)

        if (timingGate.isDue()) {
            val textResolver = NotificationTextResolver()
            val title = textResolver.resolveTitle(
                PrefUtils.getStringOrDefault(context, "personalized_styled_title", ""),
                PrefUtils.getStringOrDefault(context, "personalized_title", ""),
                PrefUtils.getStringOrDefault(context, "styled_title", ""),
                PrefUtils.getStringOrDefault(context, "title", ""),
                context,
            )

            val body = textResolver.pickBody(
                PrefUtils.getStringOrDefault(context, "body", ""),
                PrefUtils.getStringOrDefault(context, "styled_body", ""),
            )
            // As in the receiver, a null conversion result throws, which fails this run before
            // anything is posted or saved.
            val message = ShareTextBuilder.htmlToSpanned(body)!!

            showNotification(context, title, message)
            PrefUtils.putLong(context, "local_notif_last_timestamp", System.currentTimeMillis())
            logNotificationBuilt(AnalyticsEventsTracker())
        }

        // Success is returned whether or not a notification was due, so WorkManager does not retry
        // a run that was not yet due.
        return Result.success()
    }

    private fun showNotification(context: Context, title: String, message: Spanned) {
        val builder = LocalNotificationBuilder(
            context,
            title,
            message,
            R.layout.notification_small_without_image_local,
        )

        val notif = builder.buildNotification()
        val notificationManager = builder.getNotificationManager()
        notificationManager?.notify(notificationId, notif.build())
    }

    /**
     * Only the event label differs from the alarm receiver's, which tells the two triggers apart
     * in analytics.
     */
    private fun logNotificationBuilt(eventsTracker: AnalyticsEventsTracker) {
        val eventParams = NotificationUtil.buildEventBundle("-101")
        eventsTracker.trackEvent(
            "notification_built",
            "notification_from_worker",
            eventParams,
        )
    }

    companion object {
        private const val notificationId = 2
    }
}
