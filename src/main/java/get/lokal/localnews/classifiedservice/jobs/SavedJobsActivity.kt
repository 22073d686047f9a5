/*
 * Shows saved and applied jobs as swipeable tabs. onCreate inflates the layout, then handleIntent
 * builds the tabs and pager only for the two recognized actions, and then logs analytics.
 * setupTabLayout stores the tab strip in a companion field that is cleared when this instance is destroyed. getBinding
 * exposes the binding so that TabsLayoutListener can restyle the tabs after layout.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.binding3.SavedJobsActivityBinding
import com.google.android.material.tabs.TabLayout
import get.lokal.localjobs.R
import analytics.AnalyticsEventsTracker
import javax.inject.Inject

class SavedJobsActivity : SavedJobsInjectingActivity(), View.OnClickListener {

    private var pagerAdapter: JobsPagerAdapter? = null

    private lateinit var binding: SavedJobsActivityBinding

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * -1 means no tab was requested, and the pager keeps its default first page.
     */
    private var preSelectedJobTab = -1

    private fun handleIntent() {
        when (intent?.action) {
            "com.lokal.localnews.VIEW_SAVED_JOB_FEED", "com.lokal.localjobs.VIEW_SAVED_JOB_FEED" -> {
                intent?.let {
                    preSelectedJobTab = intent.getIntExtra("pre_selected_job_tab", -1)
                }
                setupTabLayout()
                setupViewPager()
            }
        }
    }

    private fun setupTabLayout() {
        tabLayout = binding.tabLayout
        binding.backButton.setOnClickListener(this)
    }

    private fun setupTabLayoutListener() {
        binding.tabLayout.let {
            val vto = it.viewTreeObserver
            if (vto.isAlive) {
                // dispatchOnGlobalLayout runs the already registered layout listeners at once.
                // TabsLayoutListener is added afterwards to restyle the tabs on a later layout
                // pass.
                vto.dispatchOnGlobalLayout()
                vto.addOnGlobalLayoutListener(TabsLayoutListener(vto, this))
            }
        }
    }

    private fun setupViewPager() {
        pagerAdapter = JobsPagerAdapter(supportFragmentManager, this)
        binding.viewPager.adapter = pagerAdapter
        // Keeping as many offscreen pages as there are tabs keeps every tab's fragment alive while
        // switching.
        binding.viewPager.offscreenPageLimit = pagerAdapter?.count ?: 0
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Page 0 logs tap_saved_jobs and any other position logs tap_applied_jobs; for
                // example, position 1 logs tap_applied_jobs.
                val eventName = if (position == 0) "tap_saved_jobs" else "tap_applied_jobs"
                analyticsEventsTracker.logTapEvent(eventName)
            }
        })

        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.visibility = View.VISIBLE

        setupTabLayoutListener()

        // This runs after the page listener is registered, so jumping to a requested tab such as 1
        // also logs tap_applied_jobs through onPageSelected.
        if (preSelectedJobTab != -1) {
            binding.viewPager.currentItem = preSelectedJobTab
        }
    }

    override fun getScreenName(): String = "my_jobs"

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = SavedJobsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics.setGroup(8)
        handleIntent()
        analyticsEventsTracker.logScreen(getScreenName())
        analyticsEventsTracker.logViewEvent("viewed_my_jobs")
    }

    override fun onDestroy() {
        if (::binding.isInitialized && tabLayout === binding.tabLayout) {
            tabLayout = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Static, so it holds the tab strip of the most recently set-up instance and stays null
         * until some instance handles a recognized action.
         */
        private var tabLayout: TabLayout? = null
        fun getTabLayout(): TabLayout? = tabLayout

        fun getBinding(activity: SavedJobsActivity) = activity.binding
    }

}
