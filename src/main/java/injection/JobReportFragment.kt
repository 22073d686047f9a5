/*
 * Shows a bottom sheet listing the user's applied job classifieds, driven by a job-report
 * LiveData. When the view is created it logs a view event, requests the report and observes it.
 * Each emission switches between three areas (shimmer placeholder, retry header and list
 * container) and rebuilds the recycler once data arrives. The close icon dismisses the sheet and
 * the header button repeats the request, while a dismiss event from the activity-scoped listing
 * view model also closes it. The binding exists only between onCreateView and onDestroyView.
 */
package injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEventsTracker
import app.binding4.ShimmerListBinding
import app.classifieds.AppliedClassifiedsAdapter
import app.feed.events.DebouncedClickListener
import app.search.ListingViewModel
import app.ui.decoration.SpacingItemDecoration
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.JobsReportViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import res.DimenRes

class JobReportFragment : HiltBottomSheetFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws outside that window,
     * so use it only while the view exists.
     */
    private var binding: ShimmerListBinding? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private val jobsReportViewModel by viewModels<JobsReportViewModel>()

    /**
     * Activity-scoped, so its dismiss event is shared with anything else in the activity that uses
     * ListingViewModel.
     */
    private val listingViewModel by activityViewModels<ListingViewModel>()
    private var adapter: AppliedClassifiedsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShimmerListBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsEventsTracker.trackEvent("viewed_nudge_report_screen")
        setupClickListeners()
    }

    /**
     * Besides wiring clicks, this makes the first report request and registers the observers, so
     * it must run only after the view exists.
     */
    private fun setupClickListeners() {
        jobsReportViewModel.requestJobReport()
        observeViewModel()

        // If the icon or header views are null in this binding, no listener is attached.
        requireBinding().icon?.setOnClickListener(DebouncedClickListener { view ->
            onCloseClick(view)
        })
        requireBinding().header?.button?.setOnClickListener(DebouncedClickListener { view ->
            onRetryClick(view)
        })
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Retry repeats the same request, and the observer moves the screen through loading to either
     * the list or the header again.
     */
    private fun onRetryClick(view: View) {
        jobsReportViewModel.requestJobReport()
    }

    private fun requireBinding(): ShimmerListBinding {
        return binding!!
    }

    /**
     * Runs on every emission that carries data, so a fresh adapter replaces the old one each time.
     */
    private fun setupRecyclerView(appliedJobs: List<Classified>) {
        requireBinding().let { viewBinding ->
            viewBinding.list.apply {
                setHasFixedSize(false)
                // Keeps up to six off-screen item views ready for reuse.
                setItemViewCacheSize(6)
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.VERTICAL
                }
                this@JobReportFragment.adapter = AppliedClassifiedsAdapter(
                    context = requireActivity(),
                    appliedClassifiedsList = appliedJobs,
                    analyticsEventsTracker = analyticsEventsTracker,
                )
                // Without this check, a second data emission would add a second
                // SpacingItemDecoration and double the gaps between items.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        SpacingItemDecoration(
                            viewBinding.root.context,
                            DimenRes.itemSpacing
                        )
                    )
                }
                adapter = this@JobReportFragment.adapter
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which is destroyed while the fragment instance may live on.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so the screen name is set before the viewed event is tracked.
        analyticsEventsTracker.setScreen("job_listing_screen")
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so updates stop before onDestroyView clears the binding.
        jobsReportViewModel.jobReportResponse.observe(viewLifecycleOwner) { result ->
            val data = result.data
            // Data takes precedence over status: any result that carries data shows the list,
            // whatever its status.
            when {
                // if we have data, show it
                data != null -> {
                    requireBinding().header?.container?.visibility = View.GONE
                    requireBinding().shimmerLayout?.visibility = View.GONE
                    requireBinding().container?.visibility = View.VISIBLE
                    setupRecyclerView(data.classifieds)
                }

                // otherwise, it depends on what the status is
                else -> {
                    when (result.status) {
                        // if it's loading or idle, show a loading indicator
                        ApiCallStatus.LOADING, ApiCallStatus.IDLE -> {
                            requireBinding().container?.visibility = View.GONE
                            requireBinding().header?.container?.visibility = View.GONE
                            requireBinding().shimmerLayout?.visibility = View.VISIBLE
                        }

                        // on a failed call, show the retry header
                        ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                            requireBinding().container?.visibility = View.GONE
                            requireBinding().header?.container?.visibility = View.VISIBLE
                            requireBinding().shimmerLayout?.visibility = View.GONE
                        }

                        else -> {}
                    }
                }
            }
        }
        // Closes the sheet whenever the shared listing view model emits its dismiss event.
        listingViewModel.dismissEvent.observe(viewLifecycleOwner) { result ->
            dismissAllowingStateLoss()
        }
    }

    // Factory method to create instances
    companion object {
        /**
         * Takes no arguments, because the report comes from the view model and not from fragment
         * arguments.
         */
        fun newInstance(): JobReportFragment {
            return JobReportFragment()
        }
    }
}
