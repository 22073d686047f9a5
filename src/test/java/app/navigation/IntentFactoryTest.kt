/*
 * Checks that IntentFactory.openJobById starts a view intent for the job deep link of the given
 * id, marked internal, and that the package manager resolves it to JobDescriptionActivity. For id
 * 42 the data string is the deep-link prefix followed by 42.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import get.lokal.localnews.classifiedservice.JobsActivity
import get.lokal.localnews.classifiedservice.jobs.JobDescriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentFactoryTest {

    @Test
    fun jobLinkOpensTheJobDetailScreen() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        IntentFactory.openJobById(host, 42)

        val started = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(JobsActivity.JOB_DEEP_LINK_PREFIX + 42, started.dataString)
        assertTrue(started.getBooleanExtra("is_internal_uri", false))
        // resolveActivity with flags 0 matches against the manifest's intent filters; the !! fails
        // the test if nothing matches.
        val screen = app.packageManager.resolveActivity(started, 0)!!.activityInfo.name
        assertEquals(JobDescriptionActivity::class.java.name, screen)
    }
}
