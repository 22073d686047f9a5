package get.lokal.localnews.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import get.lokal.localjobs.R
import get.lokal.localnews.activities.notificationhub.NotificationHubActivity
import get.lokal.localnews.classifiedservice.JobsActivity
import get.lokal.localnews.classifiedservice.jobs.JobDescriptionActivity
import get.lokal.localnews.datamodels.sticky.StickyNotification
import lokal.libraries.common.localDb.NotificationRoomDb
import lokal.libraries.common.utils.PrefUtils
import notification.NotificationBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp

/** Push messages as the FCM stand-in delivers them: the messaging service started with the data as extras. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private val jobPush = arrayOf("notification_id" to "12", "title" to "Drivers wanted", "body" to "Ten new jobs",
        "category_id" to "2", "uri" to "https://jobs.example/share/classifieds/42",
        "action" to "com.lokal.localnews.PUSH_CLASSIFIED_CONTENT")

    /** The notification store is one database for the process: each test leaves it empty. */
    @After
    fun clearStoredNotifications() = thread { NotificationRoomDb.getDatabase(app).clearAllTables() }.join()

    private fun deliver(vararg data: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        data.forEach { intent.putExtra(it.first, it.second) }
        Robolectric.buildService(LokalFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val hubIntent get() = Intent("com.android.localjobs.NotificationHubActivity.action.VIEW").setClass(app, NotificationHubActivity::class.java)

    private fun screenFor(intent: Intent) = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun jobMessagePostsANotificationWhoseTapOpensTheJob() {
        deliver(*jobPush)

        assertEquals(1, posted.size)
        val tap = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals("com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT", tap.action)
        assertEquals("https://jobs.example/share/classifieds/42", tap.getStringExtra("uri"))
        assertEquals(JobDescriptionActivity::class.java.name, screenFor(tap))
    }

    @Test
    fun aMessageDeliveredTwiceIsShownOnce() {
        deliver(*jobPush)
        deliver(*jobPush)
        assertEquals(1, posted.size)
    }

    @Test
    fun pushedNotificationIsListedInTheHubAndItsTapOpensItsScreen() {
        PrefUtils.putString(app, "lokal_id", "5")
        deliver("notification_id" to "14", "title" to "Jobs near you", "category_id" to "2",
            "uri" to "app://jobs.example/share/classifieds_category/2", "action" to "com.lokal.localnews.PUSH_CATEGORY")

        val hub = Robolectric.buildActivity(NotificationHubActivity::class.java, hubIntent).setup().get()
        val list = hub.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(StartApp.waitFor { list.adapter?.itemCount == 1 })
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val next = shadowOf(hub).nextStartedActivity
        assertEquals("com.lokal.localjobs.PUSH_CATEGORY", next.action)
        assertEquals(JobsActivity::class.java.name, screenFor(next))
        assertTrue(next.getBooleanExtra("is_notification_hub_open", false))
    }

    @Test
    fun downtimeMessageShowsTheDowntimeSheetOverTheOpenScreen() {
        val hub = Robolectric.buildActivity(NotificationHubActivity::class.java, hubIntent).setup().get()
        // The downtime window (as remote config writes it) spans now.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault())
        val now = System.currentTimeMillis()
        PrefUtils.putBoolean(app, "is_downtime_active", true)
        PrefUtils.putString(app, "start_time", format.format(Date(now - 3_600_000)))
        PrefUtils.putString(app, "end_time", format.format(Date(now + 3_600_000)))

        deliver("notification_id" to "-31", "type" to "0")

        assertNotNull(hub.supportFragmentManager.findFragmentByTag("ServerDowntimeDialog"))
    }

    @Test
    fun stickyCarouselNextShowsTheFollowingItemAndCloseCountsTheDismissal() {
        // An activity in the foreground registers the carousel's receiver.
        Robolectric.buildActivity(NotificationHubActivity::class.java, hubIntent).setup()
        val items: List<StickyNotification> = Gson().fromJson("""[{"id":7,"title":"Cooks wanted","type":2},
            {"id":8,"title":"Drivers wanted","type":1}]""", object : TypeToken<List<StickyNotification>>() {}.type)
        NotificationBuilder.showNotification(app, 0, items, 7, "Cooks wanted", "", null, "-1",
            "https://jobs.example/7", "posts.main.action.VIEW", null, null)

        posted.single().actions[0].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Drivers wanted", posted.single().extras.getString(Notification.EXTRA_TITLE))

        posted.single().actions[1].actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(posted.isEmpty())
        assertEquals(1, PrefUtils.getInt(app, "notification_cancel_count"))
    }
}
