package app.classifieds

import analytics.AnalyticsEventsTracker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.JobAnalyticsTracker
import app.feed.events.MasterListener
import app.models.FeedItem
import app.posts.adapter.PostListAdapter
import get.lokal.localjobs.R
import java.lang.reflect.Proxy
import javax.inject.Provider
import lokal.libraries.common.api.datamodels.jobs.JobReportNudgeBanner
import lokal.libraries.common.viewmodel.DelegateFeature
import lokal.libraries.common.viewmodel.DelegateFeatureManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The jobs feed's report nudge card (type 1045) as the feed adapter shows it. */
@RunWith(RobolectricTestRunner::class)
class JobReportNudgeTest {

    @Test
    fun feedShowsTheReportNudgeWithItsTwoAnswers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Lokal_Default)
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MasterListener::class.java)) { _, _, _ -> null } as MasterListener
        // The feature the app's graph binds for the feed's delegates (ApplicationModule.jobAnalyticsTracker).
        val features = DelegateFeatureManager(mapOf<Class<*>, Provider<DelegateFeature>>(
            JobAnalyticsTracker::class.java to Provider { JobAnalyticsTracker(AnalyticsEventsTracker()) }))
        val nudge = JobReportNudgeBanner(1045, null, "Yes, report", "No", "Did this job ask you for money?")
        val adapter = PostListAdapter(activity, listOf<FeedItem>(nudge), listener, activity, features)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        val card = list.getChildAt(0)
        assertEquals("Did this job ask you for money?", card.findViewById<TextView>(R.id.cardValueText).text.toString())
        assertEquals("Yes, report", card.findViewById<TextView>(R.id.cardTitleText).text.toString())
        assertEquals("No", card.findViewById<TextView>(R.id.cardSubtitleText).text.toString())
    }
}
