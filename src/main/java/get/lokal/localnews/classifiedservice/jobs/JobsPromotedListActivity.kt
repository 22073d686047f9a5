/*
 * Hosts one promoted-jobs fragment for a category passed in the launching intent. onCreate
 * inflates the binding and sets it as content, logs screen and view events, then parseIntent reads
 * the category and builds the fragment, and setupViews wires the back button. The snackbar field
 * is shared between connectivity callbacks, so the one shown on going offline can be dismissed on
 * reconnect.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.binding3.PromotedJobsBinding
import app.media.NetworkStateUtils
import app.navigation.Logger
import com.google.android.material.snackbar.Snackbar
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.categories.Category
import analytics.AnalyticsEventsTracker
import javax.inject.Inject

class JobsPromotedListActivity : JobsPromotedListInjectingActivity(), View.OnClickListener {

    companion object {
        @JvmField
        var ACTION_VIEW = "com.android.localjobs.JobsPromotedListActivity.action.VIEW"
    }

    private var snackbar: Snackbar? = null

    private lateinit var binding: PromotedJobsBinding

    private var category: Category? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * Only an ACTION_VIEW intent is handled: a matching intent without the category extra closes
     * the activity, and any other action leaves it open with no fragment.
     */
    private fun parseIntent() {
        if (this.intent?.action == ACTION_VIEW) {
            if (this.intent.hasExtra("category_extra")) {
                category = this.intent.getParcelableExtra("category_extra")
                showPromotedFragment()
            } else {
                finish()
            }
        }
    }

    private fun showPromotedFragment() {
        val args = Bundle().apply {
            putParcelable("category_extra", category)
            // The source string is copied from the intent, so it is null in the fragment arguments
            // when the launcher sent none.
            putString("source", this@JobsPromotedListActivity.intent?.getStringExtra("source"))
        }
        var fragment: PromotedJobsFragment = PromotedJobsFragment.newInstance(args)

        supportFragmentManager.beginTransaction().replace(R.id.jobsFeaturedListContainerFrameLayout, fragment).commit()
    }

    private fun setupViews() {
        binding.backButton.setOnClickListener(this)
        // The tint is chosen once, from connectivity at setup time.
        if (NetworkStateUtils.isConnected(this)) {
            binding.backButton.setColorFilter(ContextCompat.getColor(this, R.color.title_base_900))
            binding.titleView.setTextColor(ContextCompat.getColor(this, R.color.title_base_900))
        }
    }

    override fun onConnectivityChanged(isOnline: Boolean) {
        super.onConnectivityChanged(isOnline)
        if (!isOnline) {
            // Each offline callback replaces the held reference with the newly shown snackbar.
            snackbar = Logger.showNoNetworkError(this, binding.contentLayout, false)
        } else {
            snackbar?.dismiss()
        }
    }

    override fun getScreenName(): String = "classified_service_screen"

    override fun onBackPressed() {
        analytics.logEvent("tap_back", null)
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backButton -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = PromotedJobsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        analytics.setGroup(8)

        analyticsEventsTracker.logScreen("sponsored_jobs")
        analyticsEventsTracker.logEvent("viewed_sponsored_job_section", null)

        // setContentView must run first, because the fragment transaction targets a container
        // inside this layout.
        parseIntent()
        setupViews()
    }
}
