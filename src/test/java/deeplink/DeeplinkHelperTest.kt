/*
 * Drives the launcher and the screens it hands off to under Robolectric, checking where links,
 * district and state parameters and pushes lead, and what they leave in PrefUtils. firstLaunchFrom
 * builds JobsSplashActivity with the link in its uri extra and returns the next intent that
 * StartApp reports. It sets the app's package on that intent so screenOf can resolve it through
 * the package manager to an activity class name. Further tests check the stored remote config sync
 * time and flags, the mapping of an older push action, and the outcome that the locale and
 * non-locale config fetches report.
 */
package deeplink

import android.content.ComponentCallbacks2
import android.content.Intent
import callbacks.ResultCallback
import get.lokal.localnews.aaa_new.application.LokalApplication
import get.lokal.localnews.activities.JobsSplashActivity
import get.lokal.localnews.activities.notificationhub.NotificationHubActivity
import get.lokal.localnews.classifiedservice.JobsActivity
import get.lokal.localnews.classifiedservice.jobs.JobDescriptionActivity
import get.lokal.localnews.location.LocationActivity
import lokal.libraries.common.utils.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp

@RunWith(RobolectricTestRunner::class)
class DeeplinkHelperTest {

    @Test
    fun firstLaunchFromAShareLinkOpensTheLocationScreenWithTheLink() {
        val app = RuntimeEnvironment.getApplication()
        val link = "https://jobs.example.com/share/classifieds_category/2"
        val intent = Intent(app, JobsSplashActivity::class.java).putExtra("uri", link)

        val splash = Robolectric.buildActivity(JobsSplashActivity::class.java, intent).setup().get()
        val next = StartApp.waitForNextActivity(splash)

        assertEquals(link, next.getStringExtra("uri"))
        // Setting the package limits resolveActivity to this app's own activities, so the implicit
        // intent resolves to one of its classes.
        next.setPackage(app.packageName)
        assertEquals(LocationActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }

    /** The screen the launcher opens on a first launch from this link. */
    private fun firstLaunchFrom(link: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(JobsSplashActivity::class.java, Intent(app, JobsSplashActivity::class.java).putExtra("uri", link)).setup().get()
        return StartApp.waitForNextActivity(splash).setPackage(app.packageName)
    }

    /**
     * The !! throws when no activity in the manifest matches, so an intent that leads nowhere
     * fails the test.
     */
    private fun screenOf(intent: Intent) = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    @Test
    fun aDistrictLinkOpensTheJobsHomeForThatCity() {
        val next = firstLaunchFrom("https://jobs.example.com/?utm_district_id=12")

        assertEquals(JobsActivity::class.java.name, screenOf(next))
        val app = RuntimeEnvironment.getApplication()
        // The district in the link is stored as a one-element location set, and its state under
        // selected_location_state, before the jobs home opens.
        assertEquals(setOf("Warangal"), PrefUtils.getStringSet(app, "location"))
        assertEquals("Telangana", PrefUtils.getString(app, "selected_location_state"))
    }

    @Test
    fun aStateLinkOpensTheJobsHomeForThatState() {
        // The launcher stores the state and hands the link to the location screen, which goes on with it.
        val location = firstLaunchFrom("https://jobs.example.com/?utm_state_id=2")
        assertEquals(LocationActivity::class.java.name, screenOf(location))
        // The location screen is built with the very intent the launcher produced, so it sees the
        // same uri extra.
        val next = StartApp.waitForNextActivity(Robolectric.buildActivity(LocationActivity::class.java, location).setup().get())

        // The class name is read from the component rather than resolved, and the !! fails the
        // test if the location screen started an intent without an explicit class.
        assertEquals(JobsActivity::class.java.name, next.component!!.className)
        assertEquals("Andhra Pradesh", PrefUtils.getString(RuntimeEnvironment.getApplication(), "selected_location_state"))
    }

    @Test
    fun aSecondLinkInTheSameSessionReachesItsScreenToo() {
        val job = firstLaunchFrom("https://jobs.example.com/share/classifieds/articles/1001?utm_district_id=12")
        assertEquals(JobDescriptionActivity::class.java.name, screenOf(job))

        // a second link in the same session, to a job that is not there and with no place: the launcher goes on to the state screen
        assertEquals(LocationActivity::class.java.name, screenOf(firstLaunchFrom("https://jobs.example.com/share/classifieds/articles/99999")))
    }

    @Test
    fun theStartSyncsTheRemoteConfigOnceAndNotAgainWithin90Minutes() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(JobsSplashActivity::class.java).setup()
        // The sync time defaults to 0L, so any positive value shows that a sync stored its time.
        val synced = { PrefUtils.getLong(app, "remote_config_sync_time", 0L) }
        assertTrue(StartApp.waitFor { synced() > 0L })
        val first = synced()
        // the defaults' settings are bound
        assertTrue(PrefUtils.getBoolean(app, "is_search_and_filter_active"))
        assertTrue(PrefUtils.getBoolean(app, "is_notif_worker_active"))

        // to the background and back
        launcher.pause()
        // The pause, the UI_HIDDEN trim and the resume together mimic the user leaving the app and
        // coming back.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        launcher.resume()
        StartApp.idleFor(1000)
        // After a further second of idling, the time is unchanged, so the return did not sync
        // again.
        assertEquals(first, synced())
    }

    @Test
    fun anOlderAppsPushActionStartedFromAScreenOpensThisAppsScreen() {
        val app = RuntimeEnvironment.getApplication()
        PrefUtils.putString(app, "selected_location_state", "Telangana")
        val intent = Intent("com.android.localjobs.NotificationHubActivity.action.VIEW").setClass(app, NotificationHubActivity::class.java)
        val screen = Robolectric.buildActivity(NotificationHubActivity::class.java, intent).setup().get()

        // For example, com.lokal.localnews.PUSH_CLASSIFIED_CONTENT must be recorded as
        // com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT, with only the middle segment changed, and
        // must resolve to the job screen.
        screen.startActivity(Intent("com.lokal.localnews.PUSH_CLASSIFIED_CONTENT").putExtra("uri", "https://jobs.example/share/classifieds/42"))

        val started = shadowOf(screen).nextStartedActivity
        assertEquals("com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT", started.action)
        assertEquals(JobDescriptionActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }

    @Test
    fun aLocaleConfigSyncWithNothingToBindReportsAnError() {
        // Each callback sets a plain string, so the wait below can tell that a path ran and which
        // one it was.
        var outcome: String? = null
        // As a returning user's start asks for it; the Remote Config defaults hold a few keys, so most groups fail.
        (RuntimeEnvironment.getApplication() as LokalApplication).requestLocaleUpdate(object : ResultCallback<String> {
            override fun onSuccess(result: String) {
                outcome = "success"
            }

            override fun onError(message: String) {
                outcome = "error"
            }
        })

        assertTrue(StartApp.waitFor { outcome != null })
        assertEquals("error", outcome)
    }

    @Test
    fun aConfigSyncForKeysOtherThanTheLocaleReportsSuccess() {
        var outcome: String? = null
        RemoteConfigHelper(RuntimeEnvironment.getApplication()).fetchLatestConfig(object : ResultCallback<String> {
            override fun onSuccess(result: String) {
                outcome = "success"
            }
        }, mutableSetOf("downtime_config"))

        // Only onSuccess sets the outcome here, so a non-null outcome alone shows that the fetch
        // reported success.
        assertTrue(StartApp.waitFor { outcome != null })
    }
}
