/*
 * Handles a repeating alarm broadcast that posts a local notification and then re-arms itself. On
 * each receive, LocalNotificationTimingGate decides whether a notification is due. If it is, the
 * title and body are resolved from stored preference strings, the notification is posted, the send
 * time is saved under local_notif_last_timestamp and a notification_built event is logged. Whether
 * or not a notification was shown, the next alarm is set from the stored periodic_interval, which
 * keeps the chain going.
 */
package get.lokal.localnews.localnotification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.Spanned
import analytics.AnalyticsEventsTracker
import app.media.IntentUtils
import app.media.ShareTextBuilder
import app.notification.NotificationUtil
import get.lokal.localjobs.R
import lokal.libraries.common.utils.PrefUtils
import local.notification.LocalNotificationBuilder
import local.notification.LocalNotificationTimingGate
import local.notification.NotificationTextResolver

class LocalNotificationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context ends the receive without re-arming, so this call sets no further alarm.
        if (context == null) {
            return
        }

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
            // The !! asserts that the HTML conversion returned a value; a null result throws here,
            // before anything is shown, saved or rescheduled.
            val message = ShareTextBuilder.htmlToSpanned(body)!!

            showNotification(context, title, message)
            PrefUtils.putLong(context, "local_notif_last_timestamp", System.currentTimeMillis())
            logNotificationBuilt(AnalyticsEventsTracker())
        }

        scheduleAlarm(context, PrefUtils.getInt(context, "periodic_interval"))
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
        // A null manager leaves the notification unposted, but the timestamp and event below are
        // still recorded.
        notificationManager?.notify(notificationId, notif.build())
    }

    private fun logNotificationBuilt(eventsTracker: AnalyticsEventsTracker) {
        val eventParams = NotificationUtil.buildEventBundle("-101")
        eventsTracker.trackEvent(
            "notification_built",
            "notification_from_alarm",
            eventParams,
        )
    }

    private fun scheduleAlarm(context: Context, time: Int) {
        val intent = Intent(context, LocalNotificationAlarmReceiver::class.java).apply {
            action = "com.test.intent.action.ALARM"
        }
        // A fixed request code with FLAG_UPDATE_CURRENT makes every call resolve to the same
        // PendingIntent, so rescheduling replaces the pending alarm instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            247,
            intent,
            IntentUtils.withImmutableFlag(android.app.PendingIntent.FLAG_UPDATE_CURRENT),
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The interval is in hours: with periodic_interval 6 the trigger is now plus 6*60*60*1000
        // = 21,600,000 ms. The same broadcast intent also serves as the alarm clock's show intent.
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(
                System.currentTimeMillis() + (time * 60 * 60 * 1000),
                pendingIntent,
            ),
            pendingIntent,
        )
    }

    companion object {
        private const val notificationId = 2
    }
}
