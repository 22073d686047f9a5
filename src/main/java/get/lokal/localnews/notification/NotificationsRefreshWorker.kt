/*
 * When the keep-at-top preference is on, collects this app's active notifications, orders them
 * newest first and passes them to NotificationRefresher. Any exception is sent to Crashlytics, and
 * the work still reports success.
 */
package get.lokal.localnews.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.common.utils.PrefUtils
import notification.refresh.NotificationRefresher
import java.util.Comparator

class NotificationsRefreshWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        try {
            if (PrefUtils.getBooleanOrDefault(this.context, "notification_keep_at_top", false)) {
                val notificationManager = this.context.getSystemService("notification") as NotificationManager
                val activeNotifications = notificationManager.activeNotifications
                val list: MutableList<Notification> = ArrayList<Notification>()
                for (activeNotification in activeNotifications) {
                    if (activeNotification.packageName == this.context.packageName) {
                        list.add(activeNotification.notification)
                    }
                }
                with(NotificationRefresher) { notificationManager.refreshNotifications(list.sortedWith(NotificationTimeComparator()), context) }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return Result.success()
    }

    // Orders notifications newest first by their stored time extra.
    class NotificationTimeComparator : Comparator<Notification> {
        /**
         * Comparing o2 before o1 puts larger times first: times 500 and 900 order as 900, then
         * 500. A missing extra reads as 0 and sorts last.
         */
        override fun compare(o1: Notification, o2: Notification): Int {
            return compareValues(o2.extras.getLong("notification_time_extra"), o1.extras.getLong("notification_time_extra"))
        }
    }

    companion object
}
