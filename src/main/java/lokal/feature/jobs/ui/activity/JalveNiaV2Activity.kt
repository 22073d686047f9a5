/*
 * Shows a dynamic form of job filters loaded by JobFiltersV2ViewModel and returns the chosen
 * filters to the calling screen as an activity result. onCreate inflates the binding, wires
 * analytics, click listeners and observers, then hands the incoming filters map to the view model.
 * When results arrive, the form is rendered and, if a focused filter was passed in, the list
 * scrolls to that filter. Otherwise the loading and error states switch between the shimmer and
 * the header. Applying maps the form data through the view model and finishes with RESULT_OK;
 * clearing resets the form and warns if any values remain.
 */
package lokal.feature.jobs.ui.activity

import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.DynamicFormScreenBinding
import app.binding4.IconTextRowBinding
import java.io.Serializable
import filtersuimodel.JobFiltersUiModel
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.filters.Filter
import lokal.feature.jobs.viewmodel.filters.JobFiltersV2ViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import resources.R
import app.media.DebugLog
import javax.inject.Inject

class JalveNiaV2Activity : JobFiltersV2ActivityBase() {
    private val TAG = "JobFiltersV2Activity"
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    private var binding: DynamicFormScreenBinding? = null
    private val viewModel: JobFiltersV2ViewModel by viewModels()
    /**
     * Comes from the "focused_filter_id" extra; renderForm scrolls to the field whose id matches
     * this filter's id.
     */
    private var focusedFilter: Filter? = null
    /**
     * True only when the latest preference status response had status code 200; it is sent with
     * every filters-applied event.
     */
    private var hasProfile = false

    private fun initialize() {
        analyticsEventsTracker.trackScreenView(ANALYTICS_SCREEN_VIEWED_FILTER)
        trackScreenViewed()
        setupClickListeners()
        observeViewModel()
    }

    private fun trackScreenViewed() {
        // When the boolean "entry_source" extra is true, the entry source is logged as
        // "filter_icon". Otherwise it is logged as the "filter_name" string extra, which may be
        // null.
        val isSearchAppliedChange = intent?.getBooleanExtra("entry_source", false) ?: false
        analyticsEventsTracker.logEvent(
            ANALYTICS_EVENT_VIEWED_FILTER_SCREEN,
            AnalyticsEventBuilder()
                .putString(
                    ANALYTICS_KEY_ENTRY_SOURCE,
                    if (isSearchAppliedChange) {
                        "filter_icon"
                    } else {
                        intent?.getStringExtra("filter_name")
                    }
                )
                .build()
        )
    }

    private fun trackBackTapped() {
        val analyticsParams = AnalyticsEventBuilder()
            .setPageType("filter")
            .setCategory("jobs")
            .setScreenName(ANALYTICS_SCREEN_VIEWED_FILTER)
            .build()
        analyticsEventsTracker.trackEvent("tap_back", analyticsParams)
    }

    private fun trackFiltersCleared(map: Map<String, Any>?) {
        val analyticsParams = AnalyticsEventBuilder()
            .setCategory("jobs")
            .putString("filter_applied", map.toString())
            .setScreenName(ANALYTICS_SCREEN_VIEWED_FILTER)
            .build()
        // Clear and apply events go through notificationRankingHelper, while screen-view and back
        // events go through analyticsEventsTracker.
        notificationRankingHelper.trackEvent("clear_jobs_filter", analyticsParams)
    }

    private fun trackFiltersApplied(map: Map<String, Any>?) {
        val analyticsParams = AnalyticsEventBuilder()
            .setCategory("jobs")
            .putString("filter_applied", map.toString())
            .setScreenName(ANALYTICS_SCREEN_VIEWED_FILTER)
            .putString("has_profile", hasProfile.toString())
            .build()
        notificationRankingHelper.trackEvent("filter_applied", analyticsParams)
    }

    private fun observeViewModel() {
        // Any response carrying data counts as loaded, whatever its status: the form, buttons and
        // divider are shown and the header and shimmer are hidden.
        viewModel.suggestionResults.observe(this) { response ->
            response.data?.let { jobFiltersUiModel ->
                renderForm(jobFiltersUiModel)
                binding?.headerBinding?.root?.visibility = View.GONE
                binding?.formView?.visibility = View.VISIBLE
                binding?.buttonContainer?.visibility = View.VISIBLE
                binding?.dividerView?.visibility = View.VISIBLE
                binding?.shimmerLayout?.visibility = View.GONE
            } // Data load successful
                ?: run { // No data: loading or error state
                    // Without data, error statuses show the header, whose button retries through
                    // onSearchAppliedChanged. Statuses not listed leave the views as they are.
                    when (response.status) {
                        ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                            binding?.headerBinding?.root?.visibility = View.VISIBLE
                            binding?.formView?.visibility = View.GONE
                            binding?.shimmerLayout?.visibility = View.GONE
                        }

                        // Loading-like statuses show only the shimmer; the button container and
                        // divider are left in their last state.
                        ApiCallStatus.LOADING, ApiCallStatus.IDLE, ApiCallStatus.LOCAL -> {
                            binding?.headerBinding?.root?.visibility = View.GONE
                            binding?.formView?.visibility = View.GONE
                            binding?.shimmerLayout?.visibility = View.VISIBLE
                        }

                        else -> {}
                    }
                }
        }

        viewModel.preferenceStatus.observe(this) { response ->
            hasProfile = response.statusCode == 200
        }
    }

    private fun renderForm(jobFiltersUiModel: JobFiltersUiModel) {
        binding?.toolbar?.title = jobFiltersUiModel.toolbarTitle ?: ""
        binding?.formView?.setup(
            false,
            "",
            jobFiltersUiModel.fields,
            false,
            analyticsEventsTracker,
            supportFragmentManager,
            null,
            null
        )
        // The filter id is turned into a String to compare with the field ids. The scroll is
        // posted to run 500 ms later on the form view, after setup has returned.
        focusedFilter?.run {
            id?.toString()?.let { filterId ->
                binding?.formView?.postDelayed({
                    scrollToFilter(jobFiltersUiModel, this@JalveNiaV2Activity, filterId)
                }, 500)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DynamicFormScreenBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        notificationRankingHelper.setScreenId(8)
        // initialize runs before the filter params and focused filter are set. LiveData delivers
        // values only once the activity is started, after onCreate returns, so renderForm already
        // sees focusedFilter.
        initialize()
        // A missing "filters" extra, or one that is not a HashMap, becomes null through the safe
        // cast.
        viewModel.filterParams = intent.getSerializableExtra("filters") as? HashMap<String, List<Int>>
        focusedFilter = intent.getParcelableExtra("focused_filter_id")
    }

    override fun onBackPressed() {
        trackBackTapped()
        super.onBackPressed()
    }

    private fun setupClickListeners() {
        // The "is_search_applied" extra is read once. It is passed to the view model now and
        // passed again on each header button tap.
        val shouldResetPreferenceStatus = intent?.getBooleanExtra(
            "is_search_applied", false
        )
        viewModel.onSearchAppliedChanged(shouldResetPreferenceStatus)
        // The result feeds preferenceStatus, which sets hasProfile before any apply event is
        // logged.
        viewModel.refreshPreferences()

        binding?.headerBinding?.button?.setOnClickListener(
            DebouncedClickListener {
                viewModel.onSearchAppliedChanged(shouldResetPreferenceStatus)
            }
        )

        binding?.primaryButton?.setOnClickListener(
            DebouncedClickListener {
                // The raw form data is logged, then converted by mapFormData. The result is
                // returned under the "filters" extra with RESULT_OK, and the activity finishes.
                val map = binding?.formView?.getFormData()
                trackFiltersApplied(map)

                val filtersMap = viewModel.mapFormData(map)
                Intent().apply {
                    putExtra("filters", filtersMap as Serializable)
                }.let {
                    setResult(RESULT_OK, it)
                    finish()
                }
            }
        )

        binding?.secondaryButton?.setOnClickListener(
            DebouncedClickListener {
                val map = binding?.formView?.getFormData()

                trackFiltersCleared(map)

                // After refreshForm the data is read again, and each value is treated as a list.
                // For example, {"city": ["x"], "salary": []} keeps only "city", so the "not
                // cleared" message is shown.
                binding?.formView?.refreshForm()
                val nonEmptyMap =
                    (binding?.formView?.getFormData() ?: emptyMap())
                        .filter { (it.value as List<*>).isNotEmpty() }
                if (nonEmptyMap.keys.isNotEmpty()) {
                    showMessage(R.string.filters_not_cleared)
                }
            }
        )

        binding?.headerImage?.setOnClickListener(
            DebouncedClickListener {
                // The header image works as the back control and ends in onBackPressed.
                onBackPressed()
            }
        )
    }

    /**
     * Builds a row with a tinted tick icon and the given string resource, then shows that row as a
     * view toast.
     */
    private fun showMessage(message: Int) {
        val jobTipBinding: IconTextRowBinding =
            IconTextRowBinding.inflate(LayoutInflater.from(this))
        jobTipBinding.iconImage.setImageResource(R.drawable.ic_white_right_tick)
        jobTipBinding.iconImage.setColorFilter(ContextCompat.getColor(this, R.color.tint))

        val resources = jobTipBinding.labelText.resources
        val text: String = resources.getString(message)
        jobTipBinding.labelText.setText(text)

        DebugLog.showViewToast(this, text, jobTipBinding.root)
    }

    private fun scrollToFilter(
        uiModel: JobFiltersUiModel,
        activity: JalveNiaV2Activity,
        filterId: String
    ) {
        // Looks for the first field whose dataModel id equals filterId; with no match the index is
        // -1 and nothing scrolls.
        val index = uiModel.fields.indexOfFirst {
            it.dataModel.id == filterId
        }
        if (index != -1) {
            activity.binding?.formView?.let { formView ->
                (formView as RecyclerView).smoothScrollToPosition(index)
            }
        }
    }

    companion object {
        /**
         * Used as the screen name for every event this activity logs.
         */
        private const val ANALYTICS_SCREEN_VIEWED_FILTER = "job_filters_screen"
        private const val ANALYTICS_EVENT_VIEWED_FILTER_SCREEN = "viewed_screen_filter"
        private const val ANALYTICS_KEY_ENTRY_SOURCE = "entry_source"
    }
}
