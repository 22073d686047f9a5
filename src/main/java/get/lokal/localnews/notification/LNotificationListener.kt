/*
 * Listens to the system notification stream and logs each callback it receives. When the ranking
 * changes and the "is_notif_rank_active" preference is on, it walks the ranking keys on a disk IO
 * thread. It keeps this app's active notifications whose id matches a key and that were posted
 * within a configurable time window. It then re-notifies up to a configurable number of them and
 * records an analytics event for each. Active notifications are read through the overridden
 * getter, which turns any exception into null.
 */
package get.lokal.localnews.notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.content.Intent
import android.os.IBinder
import android.os.UserHandle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import app.analytics2.AnalyticsEventBuilder
import logging.DebugLogger
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.utils.PrefUtils
import analytics.AnalyticsEventsTracker

class LNotificationListener : NotificationListenerService() {

    companion object {
        private val notificationIds: List<Int> = listOf(94)
    }

    /**
     * Any exception from the system call is swallowed and null is returned, so callers must treat
     * null as "could not read".
     */
    override fun getActiveNotifications(): Array<StatusBarNotification>? {
        DebugLogger.log("getActiveNotifications ")
        var activeNotificationArray: Array<StatusBarNotification>? = null
        try {
            activeNotificationArray = super.getActiveNotifications()
        } catch (e: Exception) {
        }
        return activeNotificationArray
    }

    override fun getCurrentRanking(): RankingMap {
        DebugLogger.log("getCurrentRanking")
        return super.getCurrentRanking()
    }

    override fun onBind(intent: Intent?): IBinder? {
        DebugLogger.log("onBind " + intent)
        return super.onBind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLogger.log("onDestroy")
    }

    override fun onInterruptionFilterChanged(interruptionFilter: Int) {
        super.onInterruptionFilterChanged(interruptionFilter)
        DebugLogger.log("onInterruptionFilterChanged interruptionFilter: $interruptionFilter")
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        DebugLogger.log("onListenerConnected")
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        DebugLogger.log("onListenerDisconnected")
    }

    override fun onListenerHintsChanged(hints: Int) {
        super.onListenerHintsChanged(hints)
        DebugLogger.log("onListenerHintsChanged hints: $hints")
    }

    override fun onNotificationChannelGroupModified(
        pkg: String?,
        user: UserHandle?,
        group: NotificationChannelGroup?,
        modificationType: Int
    ) {
        super.onNotificationChannelGroupModified(pkg, user, group, modificationType)

        DebugLogger.log(
            "onNotificationChannelGroupModified " +
                    "pkg: " + pkg + " user: " + user + " group: " + group +
                    " modificationType: " + modificationType
        )
    }

    override fun onNotificationChannelModified(
        pkg: String?,
        user: UserHandle?,
        channel: NotificationChannel?,
        modificationType: Int
    ) {
        super.onNotificationChannelModified(pkg, user, channel, modificationType)

        DebugLogger.log(
            "onNotificationChannelModified " +
                    "pkg: " + pkg + " user: " + user + " channel: " + channel +
                    " modificationType: " + modificationType
        )
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)

        DebugLogger.log("onNotificationPosted sbn: " + sbn?.key)
    }

    override fun onNotificationRankingUpdate(rankingMap: RankingMap?) {
        super.onNotificationRankingUpdate(rankingMap)

        // The preference defaults to false, so nothing is reposted unless it has been stored as
        // true.
        if (!PrefUtils.getBooleanOrDefault(this, "is_notif_rank_active", false)) return
        DebugLogger.log("onNotificationRankingUpdate rankingMap")
        // Returns early when the active list cannot be read, using the null that the overridden
        // getter returns on failure.
        if (activeNotifications == null) return

        // The work runs off the callback thread. `time` is captured once, so every notification is
        // measured against the same instant.
        AppExecutors.instance.diskIO.execute {
            val time = System.currentTimeMillis()
            val notificationList: MutableList<StatusBarNotification> = ArrayList()
            if (rankingMap != null) {
                val keys = rankingMap.orderedKeys
                if (keys != null) {
                    // Keys are walked in ranking order, so `notificationList` ends up ordered by
                    // rank; for each key the whole active array is filtered again.
                    for (key in keys) {
                        notificationList.addAll(
                            activeNotifications.orEmpty().filter {
                                DebugLogger.log("key is $key")
                                // Ranking keys are '|'-separated: package name at index 1, notification id at index 2
                                val parts = key!!.split("|")
                                val typeId = parts[1]
                                // A key whose second and third parts are this app's package and
                                // "42" selects only the active notification whose id is 42.
                                val tag = parts[2].toInt()
                                // The window defaults to 30*60*1000 = 1,800,000 ms. For example,
                                // with `time` 10,000,000, a `when` of 8,500,000 gives 1,500,000
                                // and is kept, while 8,000,000 gives 2,000,000 and is dropped.
                                typeId ==
                                        applicationContext.packageName && tag == it.id && time - it.notification.`when` <=
                                        PrefUtils.getIntOrDefault(this, "time_interval", 30*60*1000)
                            }
                        )
                    }
                }
            }

            // Keeps the highest-ranked matches. With five matches and the default count of 3, the
            // first three in ranking order are reposted; a stored count of 0 reposts none.
            notificationList.take(
                PrefUtils.getIntOrDefault(this, "count", 3)
            ).forEach {
                DebugLogger.log("current notification is ${it.id}")
                val bundle = AnalyticsEventBuilder()
                    .setNotificationId(it.id.toString())
                    .build()

                analyticsTracker.trackEvent("notification_reposted", "reposted", bundle)
                // Posts the notification again under its own id with its original `Notification`
                // object, so the existing entry is replaced rather than duplicated.
                NotificationManagerCompat.from(this@LNotificationListener)
                    .notify(it.id, it.notification)
            }
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)

        DebugLogger.log("onNotificationRemoved sbn: " + sbn?.key)
    }

    override fun onSilentStatusBarIconsVisibilityChanged(hideSilentStatusIcons: Boolean) {
        super.onSilentStatusBarIconsVisibilityChanged(hideSilentStatusIcons)

        DebugLogger.log("onSilentStatusBarIconsVisibilityChanged hideSilentStatusIcons: $hideSilentStatusIcons")
    }

    /**
     * This keyed variant only logs and delegates; unlike the no-argument getter it does not catch
     * exceptions.
     */
    override fun getActiveNotifications(keys: Array<String>?): Array<StatusBarNotification> {
        DebugLogger.log("getActiveNotifications keys: $keys")
        return super.getActiveNotifications(keys)
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?, rankingMap: RankingMap?) {
        super.onNotificationPosted(sbn, rankingMap)

        DebugLogger.log("onNotificationPosted sbn: " + sbn?.key + " rankingMap: " + rankingMap)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?, rankingMap: RankingMap?) {
        super.onNotificationRemoved(sbn, rankingMap)

        DebugLogger.log("onNotificationRemoved sbn: " + sbn?.key + " rankingMap: " + rankingMap)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?, rankingMap: RankingMap?, reason: Int) {
        super.onNotificationRemoved(sbn, rankingMap, reason)

        DebugLogger.log(
            "onNotificationRemoved " +
                    "sbn: " + sbn?.key + " rankingMap: " +
                    rankingMap + " reason: " + reason
        )
    }

    /**
     * Created on first use, which is inside the IO task at the first repost, and tagged
     * "notif_listener".
     */
    val analyticsTracker: AnalyticsEventsTracker by lazy { AnalyticsEventsTracker("notif_listener") }
}
