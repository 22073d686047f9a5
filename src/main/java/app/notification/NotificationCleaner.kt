/*
 * Cuts this app's posted notifications down to a stored limit, cancelling the oldest by the time
 * kept in their extras. It does anything only when the keep-at-top preference is on and the stored
 * limit is nonzero.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.common.utils.PrefUtils

object NotificationCleaner {

    fun clearExcessNotifications(context: Context) {
        try {
            val shouldDelete = PrefUtils.getBooleanOrDefault(context, "notification_keep_at_top", false)
            if (shouldDelete) {
                val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                val notifications = notificationManager.activeNotifications
                var limit = PrefUtils.getIntOrDefault(context, "notification_limit", 0)

                if (limit == 0)
                    return

                // A limit above 1 keeps one fewer than stored, so a limit of 5 keeps the 4 newest
                // and a limit of 1 keeps 1.
                if (limit > 1)
                    limit--

                val notificationList = ArrayList<Notification>()
                for (notification in notifications) {
                    if (notification.packageName == context.packageName) {
                        notificationList.add(notification.notification)
                    }
                }

                // Newest notifications first
                val sortedList = notificationList.sortedWith(
                    compareByDescending { it.extras.getLong("notification_time_extra") }
                )
                // Entries without the time extra read as 0 and sort last, which makes them the
                // first to be cancelled.
                if (sortedList.size <= limit)
                    return

                // Everything after the newest `limit` notifications gets cancelled
                val extraList = sortedList.drop(limit)
                for (notification in extraList) {
                    // Cancels by the id stored in the extras, and a missing extra reads as 0.
                    notificationManager.cancel(
                        notification.extras.getInt("notification_refresh_id_extra")
                    )
                }
            }
        } catch (err: Exception) {
            // Any failure is recorded to Crashlytics instead of propagating to the caller.
            FirebaseCrashlytics.getInstance().recordException(err)
        }
    }
}
