/*
 * Reposts this app's active notifications at most once per configured timeout.
 * refreshActiveNotifications checks and stamps the last-refresh time, collects the app's own
 * active notifications and, if there are enough of them, sorts them by a time extra and passes
 * them to refreshNotifications. On Xiaomi devices each one is re-notified with a fresh timestamp.
 * Elsewhere cached data is loaded from the repository and each notification is rebuilt in
 * launchCancelCoroutine, with posts spaced 300 ms apart.
 */
package notification.refresh

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import repository.NotificationRepository
import app.media.NotificationUtils
import app.notification.NotificationHelper2
import app.notification2.NotificationData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.libraries.common.utils.PrefUtils

object NotificationRefresher {

    /**
     * Checking and stamping happen together, so a true result has already used up the window.
     * Example: last refresh at 1,000,000 and now 1,200,000 gives 200,000, below the 300,000
     * default, so this returns false and stores nothing.
     */
    private fun shouldRefresh(context: Context): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastRefreshTime = getLastRefreshTime(context)
        val refreshTimeoutMs = PrefUtils.getLong(context, "notification_unlock_at_top_timeout_ms", 300000L)

        return if (currentTime - lastRefreshTime >= refreshTimeoutMs) {
            setLastRefreshTime(context, currentTime)
            true
        } else {
            false
        }
    }

    /**
     * The default of 0 lets the first check pass unless the timeout exceeds the current epoch
     * time.
     */
    private fun getLastRefreshTime(context: Context): Long {
        return PrefUtils.getLong(context, "last_refresh_time", 0L)
    }

    private fun setLastRefreshTime(context: Context, time: Long) {
        PrefUtils.putLong(context, "last_refresh_time", time)
    }

    /**
     * Returns the Job at once while the work runs on the main dispatcher.
     */
    fun NotificationManager.refreshNotifications(sortedNotifications: List<Notification>, context: Context): Job {
        val notificationManager = this
        return GlobalScope.launch(Dispatchers.Main.immediate) {
            try {
                val notifications = sortedNotifications.toList()

                if(NotificationUtils.isXiaomiDevice().not()) {

                    // Rebuild the notifications from the cached data instead of reposting them as they are
                    NotificationRepository.getInstance().loadNotifications { notificationDataList ->
                        launchCancelCoroutine(notifications, notificationManager, context, notificationDataList)
                    }

                } else {
                    for (notif in notifications) {
                        // A missing extra reads as 0, so such a notification is reposted under id
                        // 0.
                        val id = notif.extras.getInt("notification_refresh_id_extra")
                        delay(300L)
                        // The when field is updated before notify so the repost carries the
                        // current time.
                        notif.`when` = System.currentTimeMillis()
                        notificationManager.notify(id, notif)
                    }
                }

            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // This wait also runs after a caught exception, so the refreshing flag is cleared
            // unless the job is cancelled. On the non-Xiaomi path it starts once loadNotifications
            // returns, not after the rebuilt posts finish.
            delay(30000L)
            NotificationHelper2.setRefreshing(false)
        }
    }

    private fun launchCancelCoroutine(
        notifications: List<Notification>,
        notificationManager: NotificationManager,
        context: Context,
        cachedItems: List<NotificationData>
    ) {
        GlobalScope.launch(Dispatchers.Main.immediate) {
            for (notif in notifications) {
                // Each item has its own try, so one failure does not stop the rest.
                try {
                    delay(300L)
                    val id = notif.extras.getInt("notification_refresh_id_extra")
                    val nextData = cachedItems.firstOrNull { it.notificationId == id }
                    // Notifications with no matching cached entry are left as they are.
                    if (nextData != null) {
                        val notification = with(NotificationHelper2) { nextData.parsePayload() }
                        notificationManager.cancel(id)
                        NotificationHelper2.showNotification(context, notification)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    fun refreshActiveNotifications(context: Context) {
        try {
            if (!shouldRefresh(context)) {
                return
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val activeNotifications = notificationManager.activeNotifications
            val sortedNotifications = mutableListOf<Notification>()

                for (sbn in activeNotifications) {
                    if (sbn.packageName == context.packageName) {
                        sortedNotifications.add(sbn.notification)
                    }
                }

                // Needs at least this many (default 3) active notifications. With only 2 nothing
                // is reposted, but shouldRefresh has already stamped the time, so the next attempt
                // waits out the full timeout.
                val limit = PrefUtils.getInt(context, "notification_unlock_at_top_limit", 3)

                if (sortedNotifications.size >= limit) {
                    // Newest notifications first
                    val unlockNotifications = sortedNotifications.sortedWith { i, j ->
                        j.extras.getLong("notification_time_extra").compareTo(i.extras.getLong("notification_time_extra"))
                    }

                    notificationManager.refreshNotifications(unlockNotifications, context)
                }
            } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
