package app.nudges

import analytics.AnalyticsEventsTracker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.JobAnalyticsTracker
import app.feed.events.MasterListener
import app.models.FeedItem
import app.posts.adapter.PostListAdapter
import com.google.gson.Gson
import get.lokal.localjobs.R
import java.lang.reflect.Proxy
import javax.inject.Provider
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified
import lokal.libraries.common.viewmodel.DelegateFeature
import lokal.libraries.common.viewmodel.DelegateFeatureManager
import org.junit.Assert.assertEquals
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
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MasterListener::class.java)) { _, _, _ -> null } as MasterListener
        val features = DelegateFeatureManager(mapOf<Class<*>, Provider<DelegateFeature>>(
            JobAnalyticsTracker::class.java to Provider { JobAnalyticsTracker(AnalyticsEventsTracker()) }))
        val nudge = Gson().fromJson("{\"id\": 2201, \"type\": 22, \"title\": \"Services near you\"}", BaseClassified::class.java)
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = PostListAdapter(activity, listOf<FeedItem>(nudge), listener, activity, features)
        activity.setContentView(list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Services near you", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }
}
