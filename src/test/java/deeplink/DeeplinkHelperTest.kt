package deeplink

import android.content.Intent
import callbacks.ResultCallback
import get.lokal.localnews.aaa_new.application.LokalApplication
import get.lokal.localnews.activities.JobsSplashActivity
import get.lokal.localnews.activities.notificationhub.NotificationHubActivity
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
        next.setPackage(app.packageName)
        assertEquals(LocationActivity::class.java.name, app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }

    @Test
    fun anOlderAppsPushActionStartedFromAScreenOpensThisAppsScreen() {
        val app = RuntimeEnvironment.getApplication()
        PrefUtils.putString(app, "selected_location_state", "Telangana")
        val intent = Intent("com.android.localjobs.NotificationHubActivity.action.VIEW").setClass(app, NotificationHubActivity::class.java)
        val screen = Robolectric.buildActivity(NotificationHubActivity::class.java, intent).setup().get()

        screen.startActivity(Intent("com.lokal.localnews.PUSH_CLASSIFIED_CONTENT").putExtra("uri", "https://jobs.example/share/classifieds/42"))

        val started = shadowOf(screen).nextStartedActivity
        assertEquals("com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT", started.action)
        assertEquals(JobDescriptionActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
    }

    @Test
    fun aLocaleConfigSyncWithNothingToBindReportsAnError() {
        var outcome: String? = null
        // As a returning user's start asks for it; the Remote Config stand-in has no values, so every group fails.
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
}
