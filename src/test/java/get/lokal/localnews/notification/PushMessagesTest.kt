package get.lokal.localnews.notification

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.notification2.NotificationData
import com.google.gson.JsonParser
import com.moengage.firebase.MoEFireBaseHelper
import get.lokal.localjobs.R
import get.lokal.localnews.activities.JobsSplashActivity
import get.lokal.localnews.activities.notificationhub.NotificationHubActivity
import get.lokal.localnews.classifiedservice.JobsActivity
import get.lokal.localnews.classifiedservice.jobs.JobDescriptionActivity
import get.lokal.localnews.database.localDb.DeleteCommentNotificationWorker
import get.lokal.localnews.location.LocationActivity
import lokal.feature.jobs.SignedInSeeker
import lokal.libraries.common.localDb.NotificationRoomDb
import lokal.libraries.common.utils.PrefUtils
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.NotificationRepository
import start.HostApplication
import start.StartApp

/** Push messages as the FCM stand-in delivers them: the messaging service started with the data as extras. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private val jobPush = arrayOf("notification_id" to "12", "title" to "Drivers wanted", "body" to "Ten new jobs",
        "category_id" to "2", "uri" to "https://jobs.example/share/classifieds/42",
        "action" to "com.lokal.localnews.PUSH_CLASSIFIED_CONTENT")

    /** A device past onboarding: the state chosen on the location screen (screens ask for it first). */
    @Before
    fun onboardedDevice() = PrefUtils.putString(app, "selected_location_state", "Telangana")

    /** The notification store is one database for the process: each test starts and leaves it empty. */
    @Before
    @After
    fun clearStoredNotifications() = thread { NotificationRoomDb.getDatabase(app).clearAllTables() }.join()

    private fun stored(): List<NotificationData> {
        var saved = emptyList<NotificationData>()
        thread { saved = NotificationRoomDb.getDatabase(app).notificationDao().getTodayNotifications().blockingGet() }.join()
        return saved
    }

    private fun storedTitles() = stored().map { it.title }

    private fun deliver(vararg data: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        data.forEach { intent.putExtra(it.first, it.second) }
        Robolectric.buildService(LokalFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val hubIntent get() = Intent("com.android.localjobs.NotificationHubActivity.action.VIEW").setClass(app, NotificationHubActivity::class.java)

    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)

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
    fun aRepeatedMessageOrOneAboutAReportedPostIsDropped() {
        deliver(*jobPush)
        deliver(*jobPush)
        assertEquals(1, posted.size)

        // As a successful report of post 43 records it (updateUserFeedback).
        NotificationRepository.getInstance().blockPost(43)
        deliver("notification_id" to "13", "title" to "Cooks wanted", "uri" to "https://jobs.example/share/classifieds/43",
            "action" to "com.lokal.localnews.PUSH_CLASSIFIED_CONTENT")
        assertEquals(1, posted.size)
    }

    @Test
    fun aMoEngageCampaignGoesToMoEngageAndIsKeptUnderThisAppsAction() {
        deliver("push_from" to "moengage", "moeFeatures" to "{}", "notification_id" to "15", "gcm_title" to "Walk-in interviews",
            "gcm_alert" to "Tomorrow at ten", "gcm_webUrl" to "https://jobs.example/share/classifieds/42",
            "action" to "com.lokal.localnews.PUSH_CLASSIFIED_CONTENT")

        assertEquals("Walk-in interviews", MoEFireBaseHelper.getInstance().passedPayloads.last()["gcm_title"])
        assertTrue(StartApp.waitFor { storedTitles() == listOf("Walk-in interviews") })
        assertEquals("com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT", stored().single().action)
    }

    @Test
    fun pushedNotificationIsListedInTheHubAndItsTapOpensItsScreen() {
        PrefUtils.putString(app, "lokal_id", "5")
        deliver("notification_id" to "14", "title" to "Jobs near you", "body" to "Five new today", "category_id" to "2",
            "uri" to "app://jobs.example/share/classifieds_category/2", "action" to "com.lokal.localnews.PUSH_CATEGORY")
        // The service saves it in the background; the hub lists what is saved when it opens.
        assertTrue(StartApp.waitFor { storedTitles() == listOf("Jobs near you") })

        val hub = Robolectric.buildActivity(NotificationHubActivity::class.java, hubIntent).setup().get()
        val list = hub.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(StartApp.waitFor { list.adapter?.itemCount == 1 })
        // The list fills the hub's screen
        hub.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        assertTrue(list.height > 0)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val next = shadowOf(hub).nextStartedActivity
        assertEquals("com.lokal.localjobs.PUSH_CATEGORY", next.action)
        assertEquals(JobsActivity::class.java.name, screenFor(next))
        assertTrue(next.getBooleanExtra("is_notification_hub_open", false))
    }

    private fun storedCount(): Int {
        var count = 0
        thread { count = NotificationRoomDb.getDatabase(app).notificationDao().getCount().blockingGet() }.join()
        return count
    }

    @Test
    fun withTheNotificationWorkerOnTheWorkerStoresAndPostsTheMessage() {
        // As the remote config's notification-worker setting turns it on.
        PrefUtils.putBoolean(app, "is_notif_worker_active", true)
        deliver(*jobPush)

        assertTrue(StartApp.waitFor { storedTitles() == listOf("Drivers wanted") && posted.size == 1 })
        assertEquals("https://jobs.example/share/classifieds/42", shadowOf(posted[0].contentIntent).savedIntent.getStringExtra("uri"))
    }

    @Test
    fun aCommentMessageSchedulesThePurgeThatKeepsTheNewest500() {
        PrefUtils.putBoolean(app, "is_notif_worker_active", true)
        PrefUtils.putString(app, "lokal_id", "5")
        // 500 older notifications are stored already.
        thread {
            NotificationRoomDb.getDatabase(app).openHelper.writableDatabase.execSQL("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL "
                + "SELECT i + 1 FROM n WHERE i < ?) INSERT INTO notification (title, reporter_id, user_id, notification_id, is_reply, "
                + "time, notification_type, notification_showed) SELECT ?, 0, 0, i, 0, i, 1, 1 FROM n", arrayOf<Any>(500, "Older"))
        }.join()
        // The user's own comment on post 42.
        deliver("notification_id" to "17", "isCommentNotification" to "true", "postId" to "42", "postTitle" to "Drivers wanted",
            "userId" to "5", "reporterId" to "9", "userName" to "Ravi", "time" to System.currentTimeMillis().toString())
        assertTrue(StartApp.waitFor { storedTitles() == listOf("Drivers wanted") })
        val purge = WorkManager.getInstance(app).getWorkInfosForUniqueWork(DeleteCommentNotificationWorker::class.java.name).get()
        assertEquals(WorkInfo.State.ENQUEUED, purge.single().state)

        // A run of the purge (its period is two days) deletes the oldest beyond 500.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(DeleteCommentNotificationWorker::class.java).build())
        assertTrue(StartApp.waitFor { storedCount() == 500 })
        assertEquals(listOf("Drivers wanted"), storedTitles())
    }

    @Test
    fun commentsOnTwoPostsPostTwoNotificationsEachOpeningItsOwnPost() {
        PrefUtils.putString(app, "lokal_id", "5")
        fun posts() = posted.filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
            .map { shadowOf(it.contentIntent).savedIntents.last().getStringExtra("post_id") }
        // Ravi (7) comments on two of the user's posts, a second apart (a notification's id is the second it is posted in).
        for ((shown, post) in listOf("42", "43").withIndex()) {
            deliver("notification_id" to "1$post", "isCommentNotification" to "true", "postId" to post, "postTitle" to "Drivers wanted",
                "userId" to "7", "reporterId" to "5", "userName" to "Ravi", "time" to System.currentTimeMillis().toString())
            assertTrue(StartApp.waitFor { posts().size == shown + 1 })
            Thread.sleep(1000)
        }
        assertEquals(setOf("42", "43"), posts().toSet())
    }

    @Test
    fun aNewTokenIsRegisteredWithTheBackendForTheSignedInUser() {
        SignedInSeeker.signIn(app)
        Robolectric.buildService(LokalFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")

        assertEquals("fcm-token-1", PrefUtils.getString(app, "unique_token"))
        // Set once the backend stand-in has taken the token for this user.
        assertTrue(StartApp.waitFor { PrefUtils.getBoolean(app, "is_firebase_token_updated", false) })
    }

    @Test
    fun screenOnPostsTheAppsNotificationsAgain() {
        PrefUtils.putBoolean(app, "notification_unlock_at_top", true)
        PrefUtils.putInt(app, "notification_unlock_at_top_limit", 1)
        deliver(*jobPush)
        assertTrue(StartApp.waitFor { storedTitles() == listOf("Drivers wanted") })
        val first = posted.single()

        // The service registered its screen receiver; the refresh rebuilds the posted notification from the store.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        assertTrue(StartApp.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            posted.size == 1 && posted[0] !== first
        })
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

        // The backend announces it too (the sheet asks, and closes itself once the backend is back).
        val store = HostApplication.backend().store
        store.setDowntime(JsonParser.parseString("""{"type": 1, "message": {"title": "Scheduled maintenance",
            "body": "Back in %s"}, "end_time": "${format.format(Date(now + 3_600_000))}"}""").asJsonObject)
        try {
            deliver("notification_id" to "-31", "type" to "0")

            assertNotNull(hub.supportFragmentManager.findFragmentByTag("ServerDowntimeDialog"))
        } finally {
            store.setDowntime(null)
        }
    }

    @Test
    fun theStartsStickyCardGoesOnWithNextAndClosesUntilTheMaximumOrTheConfigTurnsItOff() {
        // The start: the launcher (its remote config sync stores the sticky settings), the location screen where the
        // user taps a state and goes on in its language, the home
        val splash = Robolectric.buildActivity(JobsSplashActivity::class.java).setup().get()
        Robolectric.buildActivity(LocationActivity::class.java, StartApp.waitForNextActivity(splash)).setup()
        // the location screen in front (choosing a state recreates it)
        fun location(): Activity {
            StartApp.idleFor(1000)
            return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it is LocationActivity }
        }
        for (word in listOf("Telangana", "Continue")) {
            val screen = location().window.decorView
            SignedInSeeker.layOut(screen)
            SignedInSeeker.tapWord(screen, word)
        }
        val home = Robolectric.buildActivity(JobsActivity::class.java, StartApp.waitForNextActivity(location())).setup()
        assertTrue(StartApp.waitFor { PrefUtils.getBoolean(app, "is_sticky_notification_active", false) })
        // to the background and back: the foreground fetches the chosen state's cards and shows the first
        fun backToTheApp() {
            home.pause()
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
            home.resume()
        }
        fun title() = posted.singleOrNull()?.extras?.getString(Notification.EXTRA_TITLE)
        fun picture() = posted.single().extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)
        // a card carries its title alone, with no placeholder line below it
        fun text() = posted.single().extras.getCharSequence(Notification.EXTRA_TEXT)
        backToTheApp()
        assertTrue(StartApp.waitFor { title() == "Job fair in Hyderabad this Sunday" })
        assertTrue(text().isNullOrEmpty())
        // the first card has a picture (the stand-in serves it), the next has none
        assertNotNull(picture())

        posted.single().actions[0].actionIntent.send()
        assertTrue(StartApp.waitFor { title() == "Free driving licence camp in Warangal" })
        assertNull(picture())
        assertTrue(text().isNullOrEmpty())

        posted.single().actions[1].actionIntent.send()
        assertTrue(StartApp.waitFor { posted.isEmpty() })
        assertEquals(1, PrefUtils.getInt(app, "notification_cancel_count"))

        // Closed as often as the config allows, or with the config off, no card comes back
        PrefUtils.putInt(app, "notification_cancel_count", 3)
        backToTheApp()
        StartApp.idleFor(2000)
        assertTrue(posted.isEmpty())
        PrefUtils.putInt(app, "notification_cancel_count", 0)
        PrefUtils.putBoolean(app, "is_sticky_notification_active", false)
        backToTheApp()
        StartApp.idleFor(2000)
        assertTrue(posted.isEmpty())
    }
}
