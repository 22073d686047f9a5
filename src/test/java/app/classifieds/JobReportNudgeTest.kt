/*
 * Shows a single type-1045 report nudge through PostListAdapter and checks where its question and
 * two answers land. It then checks that tapping the yes answer inside a jobs screen opens the
 * sheet listing the seeker's applied jobs. showNudge builds the adapter with the delegate feature
 * map, lays the list out and returns its first row, so both tests read the same card.
 */
package app.classifieds

import analytics.AnalyticsEventsTracker
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.analytics.JobAnalyticsTracker
import app.binding4.ShimmerListBinding
import app.feed.events.MasterListener
import app.models.FeedItem
import app.navigation.CategoryProvider
import app.posts.adapter.PostListAdapter
import get.lokal.localjobs.R
import get.lokal.localnews.classifiedservice.jobs.JobsPromotedListActivity
import injection.JobReportFragment
import java.lang.reflect.Proxy
import javax.inject.Provider
import lokal.feature.jobs.SignedInSeeker
import lokal.libraries.common.api.datamodels.jobs.JobReportNudgeBanner
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.viewmodel.DelegateFeature
import lokal.libraries.common.viewmodel.DelegateFeatureManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostApplication
import start.StartApp

/** The jobs feed's report nudge card (type 1045) as the feed adapter shows it. */
@RunWith(RobolectricTestRunner::class)
class JobReportNudgeTest {

    /** The nudge card (type 1045) as the jobs feed's adapter shows it in the activity. */
    private fun showNudge(activity: FragmentActivity): View {
        activity.setTheme(R.style.Theme_Lokal_Default)
        // Every call on this listener returns null and does nothing.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MasterListener::class.java)) { _, _, _ -> null } as MasterListener
        // The feature the app's graph binds for the feed's delegates (ApplicationModule.jobAnalyticsTracker).
        val features = DelegateFeatureManager(mapOf<Class<*>, Provider<DelegateFeature>>(
            JobAnalyticsTracker::class.java to Provider { JobAnalyticsTracker(AnalyticsEventsTracker()) }))
        // The nudge carries the question and the two answer labels, which the tests read back from
        // three text views.
        val nudge = JobReportNudgeBanner(1045, null, "Yes, report", "No", "Did this job ask you for money?")
        // Unlike the four-argument form, this adapter also receives the feature manager built from
        // the map above.
        val adapter = PostListAdapter(activity, listOf<FeedItem>(nudge), listener, activity, features)
        val list = SignedInSeeker.showList(activity, adapter)
        list.measure(0, 0)
        // Laying out at 1080 by 1920 attaches the row, so getChildAt(0) returns the card.
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0)
    }

    @Test
    fun feedShowsTheReportNudgeWithItsTwoAnswers() {
        val card = showNudge(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        // The question goes to cardValueText, the yes answer to cardTitleText and the no answer to
        // cardSubtitleText.
        assertEquals("Did this job ask you for money?", card.findViewById<TextView>(R.id.cardValueText).text.toString())
        assertEquals("Yes, report", card.findViewById<TextView>(R.id.cardTitleText).text.toString())
        assertEquals("No", card.findViewById<TextView>(R.id.cardSubtitleText).text.toString())
    }

    @Test
    fun yesListsTheJobsAppliedToForReporting() {
        val app = RuntimeEnvironment.getApplication()
        SignedInSeeker.signIn(app)
        val store = HostApplication.backend().store
        // The token saved at sign-in finds the store's user. Calling apply with 1003 gives that
        // user the one entry the sheet must list at the end.
        store.apply(store.userFor(PrefUtils.getString(app, "lokal_token")), 1003)
        // A Hilt screen of the jobs part hosts the card, as the home's jobs tab does
        val activity = Robolectric.buildActivity(JobsPromotedListActivity::class.java, Intent(app, JobsPromotedListActivity::class.java)
            .setAction(JobsPromotedListActivity.ACTION_VIEW).putExtra("category_extra", CategoryProvider.getDefaultCategory(app))
            .putExtra("source", "feed")).setup().get()
        showNudge(activity).findViewById<View>(R.id.cardTitleText).performClick()
        // Idling lets the sheet be added before it is looked up by its tag.
        StartApp.idleFor(200)

        // The cast fails the test when no JobReportFragment carries this tag.
        val sheet = activity.supportFragmentManager.findFragmentByTag("AppliedClassifiedsBottomSheetFragment") as JobReportFragment
        val applied = ShimmerListBinding.bind(sheet.requireView()).list
        // The sheet fills its list after it opens, so the count is waited for rather than read
        // once.
        assertTrue(StartApp.waitFor { applied.adapter?.itemCount == 1 })
    }
}
