/*
 * Renders feed nudges under Robolectric and checks their title text and their click routing. The
 * first test feeds a classified of type 22 through PostListAdapter and reads the bound title. The
 * second binds a JobsSwipeNudgeDelegate holder on its own and checks that its see-more click lands
 * as an event on the activity's SingleClickViewModel.
 */
package app.nudges

import analytics.AnalyticsEventsTracker
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.analytics.JobAnalyticsTracker
import app.feed.events.MasterListener
import app.feed.events.NudgeClickEvent
import app.models.FeedItem
import app.posts.adapter.PostListAdapter
import com.google.gson.Gson
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import get.lokal.localjobs.R
import java.lang.reflect.Proxy
import javax.inject.Provider
import lokal.feature.jobs.SignedInSeeker
import lokal.feature.jobs.ui.fragment.featuredposts.JobsSwipeNudgeDelegate
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBanner
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified
import lokal.libraries.common.viewmodel.DelegateFeature
import lokal.libraries.common.viewmodel.DelegateFeatureManager
import lokal.libraries.common.viewmodel.SingleClickViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The feed's service nudge card (type 22), which the feed adapter gives posts and classifieds alike. */
@RunWith(RobolectricTestRunner::class)
class ServiceNudgeDelegateTest {

    @Test
    fun aClassifiedServiceNudgeShowsItsTitle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Lokal_Default)
        // A dynamic proxy implements MasterListener; every call on it does nothing and returns
        // null.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MasterListener::class.java)) { _, _, _ -> null } as MasterListener
        // The feature manager gets one provider, for JobAnalyticsTracker, built on a fresh
        // AnalyticsEventsTracker.
        val features = DelegateFeatureManager(mapOf<Class<*>, Provider<DelegateFeature>>(
            JobAnalyticsTracker::class.java to Provider { JobAnalyticsTracker(AnalyticsEventsTracker()) }))
        val nudge = Gson().fromJson("{\"id\": 2201, \"type\": 22, \"title\": \"Services near you\"}", BaseClassified::class.java)
        val list = SignedInSeeker.showList(activity, PostListAdapter(activity, listOf<FeedItem>(nudge), listener, activity, features))
        // Measuring with zero (unspecified) specs, then laying out at 1080 by 1920, makes the list
        // bind its first row so its title can be read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Services near you", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun seeMoreOnAJobsSwipeNudgeQueuesItsClickOnTheActivity() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so it is in place when onCreate runs.
        controller.get().setTheme(R.style.Theme_Lokal_Default)
        val activity = controller.setup().get()
        val banner = Gson().fromJson("{\"id\": 5, \"type\": 1037, \"url\": \"app://jobs\", \"items\": [{\"id\": 1, \"item_type\": 1038, \"title\": \"Driver\"}]}",
            ServiceNudgeBanner::class.java)
        val adapter = ListDelegationAdapter<List<FeedItem>>(JobsSwipeNudgeDelegate())
        adapter.items = listOf<FeedItem>(banner)
        // A bare FrameLayout is the parent, and the holder is cast to the delegate's own type so
        // onClick can be called on it directly.
        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0)) as JobsSwipeNudgeDelegate.ViewHolder
        adapter.bindViewHolder(holder, 0)
        // The click is sent through a new View carrying the seeMoreJobs id, not through the bound
        // layout.
        holder.onClick(View(activity).apply { id = R.id.seeMoreJobs })
        // ViewModelProvider on the same activity returns the activity-scoped instance, so the
        // event shows up only if the holder posted it to that one.
        assertTrue(ViewModelProvider(activity)[SingleClickViewModel::class.java].lokalEvent.value is NudgeClickEvent.OnSeeMoreJobsClick)
    }
}
