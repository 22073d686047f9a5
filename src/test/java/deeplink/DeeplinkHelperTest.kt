package deeplink

import android.content.Intent
import get.lokal.localnews.activities.JobsSplashActivity
import get.lokal.localnews.location.LocationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
}
