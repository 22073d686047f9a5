/*
 * Checks that LocalNotificationScheduler, given stored preferences that enable background work and
 * hold a title and a body, arms an AlarmManager alarm whose PendingIntent, once fired, posts
 * exactly one notification. Robolectric fires no alarms on its own, so the test sends the alarm's
 * operation itself and idles the main looper. The notification's custom content view is inflated
 * to read its title and body, and its content intent must open JobsActivity.
 */
package local.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import get.lokal.localjobs.R
import get.lokal.localnews.classifiedservice.JobsActivity
import lokal.libraries.common.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalNotificationSchedulerTest {

    @Test
    fun armedAlarmPostsTheStoredLocalNotification() {
        val app = RuntimeEnvironment.getApplication()
        PrefUtils.putBoolean(app, "enable_background_process", true)
        PrefUtils.putInt(app, "periodic_interval", 6)
        PrefUtils.putBoolean(app, "show_local_notif", true)
        // invoke_time and periodic_interval are stored scheduling values; the test only needs some
        // alarm to exist, not a particular trigger time.
        PrefUtils.putInt(app, "invoke_time", 0)
        PrefUtils.putString(app, "title", "Jobs near you")
        PrefUtils.putString(app, "body", "New jobs today")

        LocalNotificationScheduler(app).scheduleForManufacturer()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.peekNextScheduledAlarm()
        assertNotNull(alarm)
        alarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications
        assertEquals(1, posted.size)
        // contentView is a RemoteViews; apply inflates it into a real view so its TextViews can be
        // read.
        val view = posted[0].contentView.apply(app, null)
        assertEquals("Jobs near you", view.findViewById<TextView>(R.id.local_title).text.toString())
        assertEquals("New jobs today", view.findViewById<TextView>(R.id.local_body).text.toString())
        assertEquals(JobsActivity::class.java.name,
            shadowOf(posted[0].contentIntent).savedIntent.component!!.className)
    }
}
