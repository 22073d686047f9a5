/*
 * Keeps a background trigger for local notifications in step with preferences, and chooses the
 * mechanism by device maker. Samsung, LG, Motorola and Google devices get a unique periodic
 * WorkManager job. Other makers get an alarm-clock alarm that broadcasts to
 * LocalNotificationAlarmReceiver. Both paths use enable_background_process and periodic_interval
 * as read when the scheduler was built, and remove their trigger when disabled.
 */
package local.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.media.IntentUtils
import get.lokal.localnews.localnotification.LocalNotificationAlarmReceiver
import get.lokal.localnews.localnotification.LocalNotificationWorker
import java.util.Locale
import java.util.concurrent.TimeUnit
import lokal.libraries.common.utils.PrefUtils

class LocalNotificationScheduler(private val context: Context) {
    private val manufacturer = Build.MANUFACTURER
    private val periodicInterval = PrefUtils.getInt(context, "periodic_interval")
    private val enabled = PrefUtils.getBoolean(context, "enable_background_process")

    companion object

    private fun cancelAlarm(context: Context) {
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = createPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT)
        alarm.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    /**
     * The receiver class, action and request code 247 must match isAlarmScheduled and cancelAlarm
     * exactly, or the lookup and the cancel will not find this intent.
     */
    private fun createPendingIntent(context: Context, flag: Int): PendingIntent {
        val intent = Intent(context, LocalNotificationAlarmReceiver::class.java)
        intent.action = "com.test.intent.action.ALARM"
        return PendingIntent.getBroadcast(
            context,
            247,
            intent,
            IntentUtils.withImmutableFlag(flag)
        )
    }

    private fun isAlarmScheduled(): Boolean {
        val intent = Intent(context, LocalNotificationAlarmReceiver::class.java)
        intent.action = "com.test.intent.action.ALARM"
        // FLAG_NO_CREATE returns null instead of creating an intent, so a non-null result means a
        // matching one already exists.
        return PendingIntent.getBroadcast(
            context,
            247,
            intent,
            IntentUtils.withImmutableFlag(PendingIntent.FLAG_NO_CREATE)
        ) != null
    }

    private fun scheduleAlarm(context: Context) {
        if (!enabled) {
            cancelAlarm(context)
            return
        }
        // An existing matching pending intent is left as it is, so a changed interval does not
        // reschedule it.
        if (!isAlarmScheduled()) {
            val pendingIntent = createPendingIntent(
                context,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // With periodic_interval 6, the alarm is set for now plus 21,600,000 ms.
            alarm.setAlarmClock(
                AlarmManager.AlarmClockInfo(
                    System.currentTimeMillis() + periodicInterval * 3600 * 1000,
                    pendingIntent
                ),
                pendingIntent
            )
        }
    }

    private fun scheduleWork(context: Context) {
        if (!enabled) {
            WorkManager.getInstance(context).cancelUniqueWork("LOCAL_NOTIF_WORK")
            PrefUtils.putInt(context, "local_notif_last_interval", -1)
            return
        }
        // The last enqueued interval is stored, so the job is enqueued again only when the
        // interval changes or after it was cancelled, and REPLACE then drops the old schedule.
        if(periodicInterval == PrefUtils.getInt(
            context,
            "local_notif_last_interval"
        )) return
        val networkConstraint =
            Constraints.Builder().setRequiresBatteryNotLow(true).build()
        val workRequest = PeriodicWorkRequest
            .Builder(LocalNotificationWorker::class.java, periodicInterval.toLong(), TimeUnit.HOURS)
            .setConstraints(networkConstraint)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "LOCAL_NOTIF_WORK",
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
        PrefUtils.putInt(
            context, "local_notif_last_interval",
            periodicInterval
        )
    }

    fun scheduleForManufacturer() {
        // The maker name is upper-cased with the root locale so that the match does not depend on
        // the device language.
        when (manufacturer.uppercase(Locale.ROOT)) {
            "SAMSUNG" -> scheduleWork(context)
            "LG" -> scheduleWork(context)
            "MOTOROLA" -> scheduleWork(context)
            "GOOGLE" -> scheduleWork(context)
            else -> scheduleAlarm(context)
        }
    }
}
