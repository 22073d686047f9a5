/*
 * Shows one tab of a job list, either saved jobs or applied jobs, chosen by the "tab_extra"
 * argument, and loads it page by page from a view model scoped to the parent fragment. A
 * PageCounter, the isLoading flag and a scroll listener decide when the next page is requested.
 * Results reach showJobs through LiveData, and applyViewState switches between shimmer, list,
 * empty and error views. A second view model, scoped to the activity, passes saved, selected and
 * unsaved jobs between the two tab instances so each can update its list without a full reload.
 * Card taps go to the injected action helper, and results from the description screen and the
 * permission prompt are applied back to the tapped card through the selected fields.
 */
package get.lokal.localnews.classifiedservice.jobs

import adapters.ClassifiedsAdapter
import analytics.AnalyticsEventsTracker
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import app.binding3.SavedJobsFragmentBinding
import app.ui.decor.OffsetDividerDecoration as DividerDecoration
import app.ui.decoration.SpacingItemDecoration
import decoration.SpacingItemDecoration2
import profile.screenshot.ClassifiedActionHelper
import app.hilt.fragments.LanguageSwitchHostDialog
import app.analytics2.AnalyticsEventBuilder
import get.lokal.localjobs.R
import get.lokal.localnews.activities.classifieds.JobCallFeedbackDialog
import app.media.ImageFileSaver
import app.media.NetworkStateUtils
import app.media.NetworkUtils
import javax.inject.Inject
import app.analytics4.SeekerPreferenceStatus
import app.jobseeker.SeekerPreferenceManager
import app.jobseeker.TabType
import app.feed.events.ClassifiedActionListener
import app.feed.events.MasterListener
import logging.DebugLogger
import lokal.feature.jobs.viewmodel.SavedJobsViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.ads.Ad
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import lokal.libraries.common.api.datamodels.featured.FeaturedPost
import lokal.libraries.common.utils.PrefUtils
import app.feed.events.ToggleListener
import app.models.FeedItem
import app.navigation.ClassifiedShareUtils
import app.navigation.IntentFactory
import app.navigation.Logger
import app.navigation.ProfileVersionResolver
import app.network2.LokalApiRepository
import app.ads.loading.ApplyObject
import app.ads.loading.BookmarkObject
import app.ads.loading.SubPositionStateWithPosition
import app.helpers.DeviceMetadata.bindShareLayout
import app.tracking.ThrottleTrackingBus
import app.ads.ConnectionStatusView

/**
 * Fragment for one tab; the tab is fixed when onCreate reads tabType, and nearly every branch
 * depends on it.
 */
@Suppress("TooManyFunctions", "LargeClass")
class JobSeekerNotificationFragment : HiltJobSeekerNotificationFragment(), View.OnClickListener,
    MasterListener, ClassifiedActionListener, ToggleListener {

    /**
     * Created lazily by getJobAdapter; always read through that method so the list never sees a
     * null adapter.
     */
    internal var jobAdapter: ClassifiedsAdapter? = null
    /**
     * Running total of jobs received across all pages; it feeds the count shown in the tab title.
     */
    private var jobCount: Int = 0
    private var tabType: TabType? = null

    /**
     * True from the moment downloadData issues a request until showJobs or applyViewState clears
     * it; it blocks duplicate page requests.
     */
    private var isLoading: Boolean = false
    private lateinit var binding: SavedJobsFragmentBinding
    /**
     * Load traces, started in onViewCreated for the matching tab and stopped at the first SUCCESS
     * or error state, or in onDestroy.
     */
    private var savedJobTrace: Trace? = null
    private var appliedJobTrace: Trace? = null
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    /**
     * Adapter position of the card last acted on, or -1. Later callbacks, activity results and the
     * permission retry refresh or remove this position.
     */
    private var selectedPosition: Int = -1
    /**
     * These three fields, together with selectedPosition and selectedClassified, keep a share
     * request so it can be replayed after the storage permission is granted.
     */
    private var pendingPosition: Int = -1
    private var selectedView: View? = null
    private var selectedClassified: Classified? = null
    private var pendingIsWhatsApp: Boolean = false
    /**
     * Item position passed in by onClassifiedChatClicked, then used in the ApplyObject payload; it
     * stays -1 until a chat click happens.
     */
    private var adapterPosition = -1
    /**
     * Overwritten in onViewCreated before the decorations are built; 3 selects the divider layout
     * in setUpItemDecorations.
     */
    private var layoutType: Int = 3
    /**
     * Read by onStart; showFeedbackDialog does nothing unless this is true.
     */
    private var pendingFeedback = false
    /**
     * Throttled impression bus created in bindView and stopped in onDestroy; it may be null before
     * or after those points.
     */
    private var impressionTracker: ThrottleTrackingBus? = null

    @Inject
    lateinit var lokalRetrofitClient: LokalApiRepository
    /**
     * Paging state. currentPage is the next page to request, and lastPage limits scroll-driven
     * loading.
     */
    private val pageCounter = PageCounter()
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Scoped to the parent fragment, so sibling tab fragments under the same parent share this
     * instance; the filter is set again before each request. A tab with no parent (the home's and
     * SavedJobsActivity's pages) keeps its own, so each tab shows its own jobs and count.
     */
    private val feedViewModel: SavedJobsViewModel by viewModels<SavedJobsViewModel>({ parentFragment ?: this })
    /**
     * Scoped to the activity; this is the channel for cross-tab events such as jobSaveRequests,
     * jobSelection and the isActive flag.
     */
    private val actionViewModel by activityViewModels<SavedJobsViewModel>()

    @Inject
    lateinit var jobDelegateHelper: ClassifiedActionHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed argument leaves tabType null, and every non-SAVE_JOB branch
        // then runs as the applied-jobs tab.
        arguments?.let {
            tabType = it.getSerializable("tab_extra") as? TabType
        }
        analyticsEventsTracker.setScreenName("screen_name")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SavedJobsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The tracker and traces are released here, not in onDestroyView, so they live for the whole
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseImpressionTracker()
        stopTraces()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the prompt was cancelled; there is nothing to replay.
        if (grantResults.isEmpty()) return
        // Code 3 matches the request made by onClassifiedReplied. When it is granted, the saved
        // share arguments are replayed; 1 or 2 is passed as the last argument depending on the
        // saved flag.
        if (requestCode == 3 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // Permission granted redirect to actual action intent.
            selectedClassified?.let { modifyClassified ->
                onClassifiedReplied(selectedPosition, pendingPosition, selectedView, modifyClassified, pendingIsWhatsApp, if (pendingIsWhatsApp) 1 else 2)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The applied-jobs tab sets isActive when a job is unsaved there. The saved tab clears the
        // flag and reloads from page 1 so the unsaved job drops out.
        if (tabType == TabType.SAVE_JOB && actionViewModel.isActive) {
            actionViewModel.isActive = false
            resetPagination()
        }
        // scrollListener is non-null only after setUpRecyclerView. With an empty list, itemCount 0
        // and last visible -1 give 0 <= 1, so this starts the first page load. If resetPagination
        // already started one, isLoading makes the second call return early.
        scrollListener?.let {
            maybeLoadItems()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog must be shown before the flag is cleared, because showFeedbackDialog returns
        // early when pendingFeedback is false.
        if (pendingFeedback) {
            showFeedbackDialog(selectedClassified)
            pendingFeedback = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (tabType == TabType.SAVE_JOB) {
            savedJobTrace = FirebasePerformance.getInstance().newTrace("saved_job_screen_load")
            savedJobTrace?.start()
        }
        if (tabType == TabType.APPLY_JOB) {
            appliedJobTrace = FirebasePerformance.getInstance().newTrace("applied_job_screen_load")
            appliedJobTrace?.start()
        }

        // The helper is bound to this fragment before any card callback can call saveClassified,
        // applyToJob or whatsAppChat.
        jobDelegateHelper.attachToFragment(this)

        // layoutType must be known before bindView, because setUpRecyclerView uses it to choose
        // the item decorations.
        layoutType = NetworkStateUtils.getNetworkType(requireContext())
        bindView()
        observeViewModel()

        // Fetches the seeker profile status once per process while the shared manager still
        // reports NOT_FETCHED_YET.
        if (SeekerPreferenceManager.fetchStatus == SeekerPreferenceStatus.NOT_FETCHED_YET)
            feedViewModel.jobProfileStatusFeature.refresh(false)
    }

    /**
     * Requests currentPage for this tab. Nothing happens while offline, except the no-connection
     * view, and nothing happens while a request is already in flight.
     */
    fun downloadData() {
        DebugLogger.log("MyJobFragment downloadData: called $tabType")
        val context = context
        if (!NetworkUtils.checkConnectivity(
                context, binding.contentLayout, true
            )
        ) {
            // The offline check runs before the isLoading guard, so a retry while offline still
            // shows the connection state; isLoading is left unchanged.
            ConnectionStatusView.setState(binding.emptyState.header, ConnectionStatusView.ConnectionState.NO_CONNECTION)
            applyViewState(ApiCallStatus.NO_INTERNET)
            return
        }
        if (isLoading) {
            return
        }
        // Set before the view model is touched; it is cleared only by showJobs or by a SUCCESS or
        // error status.
        isLoading = true
        // The tab filter is set before the page number because the view model is shared with the
        // other tab.
        feedViewModel.jobsFilter = tabType
        feedViewModel.setPage(pageCounter.currentPage)
    }

    private fun observeViewModel() {
        // Every status change redraws the loading, empty and error views through applyViewState.
        feedViewModel.resourceStatus.observe(
            viewLifecycleOwner
        ) { status ->
            applyViewState(status)
        }
        // Data is applied only while the status is SUCCESS, so stale values seen during loading or
        // errors are ignored.
        feedViewModel.classifiedData.observe(viewLifecycleOwner) { data ->
            if (feedViewModel.resourceStatus.value == ApiCallStatus.SUCCESS) {
                data?.let {
                    showJobs(it.classifieds)
                    // showJobs runs first: it advances currentPage and clears isLoading, which
                    // maybeLoadNextPage needs in order to issue its request.
                    maybeLoadNextPage(it)
                }
                // No data ends paging. With currentPage equal to lastPage, the scroll listener's
                // currentPage < lastPage check fails from now on.
                if (data == null){
                    pageCounter.currentPage = pageCounter.lastPage
                    binding.emptyState.root.visibility = View.VISIBLE
                }
            }
        }
        // The saved tab adds jobs saved from the applied tab (skipping ones already bookmarked);
        // the applied tab adds jobs applied to from the saved tab. Both insert at the top without
        // a reload.
        if (tabType == TabType.SAVE_JOB) {
            actionViewModel.jobSaveRequests.observe(viewLifecycleOwner) {
                if (!it.isBookmarked) {
                    getJobAdapter().addClassifiedAtTop(it)
                }
            }
        } else {
            actionViewModel.jobSelection.observe(viewLifecycleOwner) {
                getJobAdapter().addClassifiedAtTop(it)
            }
        }
    }

    /**
     * Page 1 replaces the whole list, so a reset never keeps stale cards, while later pages
     * append. An empty page shows the no-job message only if the list is still empty.
     */
    private fun showJobs(classifieds: List<Classified>) {
        if (classifieds.isNotEmpty()) {
            if (pageCounter.currentPage == 1) {
                jobCount = 0
                getJobAdapter().replaceAll(classifieds)
            } else {
                getJobAdapter().addItems(classifieds, false)
            }
            // Advanced only for a non-empty page. After the first page, currentPage is 2.
            pageCounter.currentPage = pageCounter.currentPage + 1
            DebugLogger.log("MyJobFragment current page = ${pageCounter.currentPage}")
        } else {
            if (getJobAdapter().itemList.size == 0) {
                binding.jobList.visibility = View.GONE
                binding.noJobIcon.visibility = View.VISIBLE
                binding.noJobText.text = if (tabType == TabType.SAVE_JOB)
                    getString(R.string.no_saved_job_text)
                else
                    getString(R.string.no_applied_job_text)
                binding.noJobText.visibility = View.VISIBLE
            }
        }
        // Page 1 restarts the total when it replaces the list; later pages add to it.
        jobCount += classifieds.size
        updateTabTitle(jobCount)
        isLoading = false
    }

    /**
     * Counts a card as an impression when more than 60 percent of its height lies inside the list.
     * A card cut off at the bottom uses list.bottom - card.top. For example, list bottom 1000,
     * card top 900 and height 200 give 50, which is not counted.
     */
    private fun trackVisibleItems(visibleItem: ThrottleTrackingBus.VisibleState, scrolledDy: Int) {
        val startVisibilityCheck = visibleItem.first
        val endVisibilityCheck = visibleItem.last

        val listRect = Rect()
        binding.jobList.getGlobalVisibleRect(listRect)

        for (position in startVisibilityCheck..endVisibilityCheck) {
            val type = getJobAdapter().getItem(position)?.type
            type?.let {
                val rect = Rect()
                // A position with no attached view ends the whole scan, not just this item.
                val view = getLayoutManager().findViewByPosition(position) ?: return
                view.getGlobalVisibleRect(rect)
                // A card fully inside the list can score over 100; for example, bottom 500, list
                // top 100 and height 200 give 200. It is capped to 100 below.
                val visibleBottom = if (rect.bottom >= listRect.bottom) {
                    ((listRect.bottom - rect.top) * 100) / view.height
                } else {
                    ((rect.bottom - listRect.top) * 100) / view.height
                }
                val appliedPercentage = if (visibleBottom <= 100) visibleBottom else 100
                if (appliedPercentage > 60) {
                    // Card is visible enough to count as an impression.
                    trackCardImpression(position, getJobAdapter().itemCount)
                }
            }
        }
    }

    /**
     * Posts the visible range to the throttled bus. The bus calls handleImpression with the range,
     * at most as often as its 3000 interval allows.
     */
    fun trackScrollImpression() {
        val visibleState = ThrottleTrackingBus.VisibleState(
            getLayoutManager().findFirstVisibleItemPosition(),
            getLayoutManager().findLastVisibleItemPosition()
        )
        try {
            impressionTracker?.post(visibleState)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Guarded so that repeated bindView calls do not create a second bus.
     */
    private fun initImpressionTracker() {
        if (impressionTracker == null) {
            impressionTracker = ThrottleTrackingBus(
                { impression -> handleImpression(impression) },
                { error -> handleTrackerError(error) },
                3000
            )
        }
    }

    private fun handleImpression(visibleState: ThrottleTrackingBus.VisibleState?) {
        visibleState?.let { item ->
            trackVisibleItems(item, 1)
        }
    }

    private fun handleTrackerError(throwable: Throwable?) {
        throwable?.printStackTrace()
    }

    private fun releaseImpressionTracker() {
        impressionTracker?.let { tracker ->
            tracker.stop()
        }
        impressionTracker = null
    }

    /**
     * Loads the next page when the last visible card is within two of the end. For example, 10
     * items and last visible 8 give 10 <= 10, so a load starts.
     */
    private fun maybeLoadItems() {
        val totalItemCount = getLayoutManager().itemCount
        val lastVisibleItem = getLayoutManager().findLastVisibleItemPosition()

        if (totalItemCount <= lastVisibleItem + 2) {
            // End has been reached.
            DebugLogger.log("MyJobFragment maybeloadItems download data ")
            downloadData()
        }
    }

    /**
     * Runs only right after the first page (currentPage at most 2). If the page size is larger
     * than the number of results, it requests again at once; for example, pageSize 20 and 8
     * results trigger a second load.
     */
    private fun maybeLoadNextPage(data: ClassifiedData?) {
        val assetsPerPage = data?.classifieds?.size ?: 0
        val totalItemCount = data?.pageSize ?: 0
        if (pageCounter.currentPage <= 2 && totalItemCount > 0 && assetsPerPage > 0) {
            if (totalItemCount > assetsPerPage) {
                DebugLogger.log("MyJobFragment maybeLoadNextPage: download data called")
                downloadData()
            }
        }
    }

    /**
     * The position must be within the adapter's range. The event itself carries only the tab
     * source, not the position.
     */
    fun trackCardImpression(position: Int, listSize: Int) {
        if (position in 0 until listSize) {
            val builder = AnalyticsEventBuilder()
                .setSource(
                    if (tabType == TabType.SAVE_JOB)
                        "saved jobs"
                    else
                        "applied jobs"
                )
            analyticsEventsTracker.trackEvent(
                "card_impression",
                "my_jobs",
                builder.build()
            )
        }
    }

    /**
     * Ignored while a request is in flight, so an ongoing load is never overlapped. Otherwise it
     * restarts at page 1 and clears the end-of-list limit.
     */
    private fun resetPagination() {
        if (isLoading) return
        pageCounter.currentPage = 1
        pageCounter.lastPage = Int.MAX_VALUE
        downloadData()
    }

    /**
     * Existing decorations are removed first so that repeated calls do not stack spacing and
     * dividers.
     */
    private fun setUpItemDecorations() {
        // remove all existing item decorations first
        while (binding.jobList.itemDecorationCount > 0) {
            binding.jobList.removeItemDecorationAt(0)
        }
        // Layout type 3 uses the divider-separated v3 job cards.
        if (layoutType == 3) {
            val dividerDecoration = DividerDecoration(
                requireContext(),
                R.drawable.job_listing_divider_v3,
                R.dimen.dp_0
            )
            val spacingDecoration = SpacingItemDecoration2(
                requireContext(),
                R.dimen.dp_16,
                R.dimen.dp_0,
                true,
                true
            )
            binding.jobList.addItemDecoration(dividerDecoration)
            binding.jobList.addItemDecoration(spacingDecoration)
            binding.jobList.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.white
                )
            )
        } else {
            val itemDecoration1 =
                SpacingItemDecoration(requireContext(), R.dimen.gap_between_posts)
            binding.jobList.addItemDecoration(itemDecoration1)
        }
    }

    /**
     * Returns without setting anything if the fragment is detached. getLayoutManager depends on
     * this having run, because it casts the list's layout manager.
     */
    private fun setUpRecyclerView() {
        DebugLogger.log("MyJobFragment setUpAdapter")
        val context = context ?: return
        // Stable ids are turned on in getJobAdapter before the adapter is attached here.
        binding.jobList.setHasFixedSize(true)
        binding.jobList.setItemViewCacheSize(10)
        binding.jobList.adapter = getJobAdapter()

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.jobList.layoutManager = linearLayoutManager
        setUpItemDecorations()
        // Replaces the listener created in bindView; this is the instance registered on the list
        // and the one onResume checks.
        scrollListener = JobScrollListener()
        binding.jobList.addOnScrollListener(scrollListener as JobScrollListener)
    }

    /**
     * Acts only when scrolling stops: it reports the visible range for impressions, then loads the
     * next page if fewer than two cards remain below and paging has not ended.
     */
    private inner class JobScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                trackScrollImpression()

                if (isLoading) {
                    // Already loading, don't do anything
                    return
                }

                val linearLayoutManager = getLayoutManager()
                val totalItemCount = linearLayoutManager.itemCount
                val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                if (pageCounter.currentPage < pageCounter.lastPage) {
                    if (totalItemCount <= lastVisibleItem + 2) {
                        // End has been reached
                        downloadData()
                    }
                }
            }
        }
    }

    /**
     * Shows the feedback dialog only when a job is selected, a feedback is pending and the feature
     * check passes. The tag lookup prevents stacking a second visible copy.
     */
    private fun showFeedbackDialog(data: Classified?) {
        if (data == null || !pendingFeedback) {
            return
        }
        if (ProfileVersionResolver.isAfterCallFeedbackEnabled(context)) {
            val fragment = childFragmentManager.findFragmentByTag("ClassifiedJobFeedbackAc")
            if (fragment == null || !fragment.isVisible) {
                val bundle = Bundle()
                bundle.putParcelable("classified_extra", data)
                val dialog = JobCallFeedbackDialog()
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "ClassifiedJobFeedbackAc")
            }
        }
    }

    /**
     * Adds the login dialog under its class name tag; if one is already attached it is not added
     * again. The action type comes back through onStatusUpdated.
     */
    private fun showLoginDialog(title: String, type: String) {
        val fm = childFragmentManager
        val fragment = fm.findFragmentByTag(LanguageSwitchHostDialog::class.java.simpleName)
        if (fragment == null) {
            val language =
                LanguageSwitchHostDialog.newInstance(this, title, type)
            fm.beginTransaction().add(language, LanguageSwitchHostDialog::class.java.simpleName)
                .commit()
        }
    }

    /**
     * Each tab has only its own trace, and Trace.stop on an already stopped trace is reached from
     * several state paths.
     */
    private fun stopTraces() {
        if (tabType == TabType.SAVE_JOB) {
            savedJobTrace?.stop()
        }
        if (tabType == TabType.APPLY_JOB) {
            appliedJobTrace?.stop()
        }
    }

    /**
     * Writes into the activity's shared tab layout: index 0 for saved jobs, 1 otherwise. The label
     * is the tab name followed by the count placeholder.
     */
    private fun updateTabTitle(count: Int) {
        val tabLayout = SavedJobsActivity.getTabLayout() ?: return
        val tabIndex = if (tabType == TabType.SAVE_JOB) 0 else 1
        val tabTextRes = if (tabType == TabType.SAVE_JOB)
            R.string.saved_jobs
        else
            R.string.applied_jobs
        tabLayout.getTabAt(tabIndex)?.text =
            getString(tabTextRes) + getString(R.string.count_placeholder, count.toString())
    }

    /**
     * Lazily creates an adapter over an empty list with this fragment as listener, so items can be
     * added before or after it is attached.
     */
    private fun getJobAdapter(): ClassifiedsAdapter {
        val adapter = jobAdapter ?: run {
            val arrayList: ArrayList<FeedItem> = ArrayList()
            val newAdapter = ClassifiedsAdapter(requireActivity(), arrayList, this)
            newAdapter.setHasStableIds(true)
            jobAdapter = newAdapter
            newAdapter
        }
        return adapter
    }

    private fun getLayoutManager(): LinearLayoutManager {
        return binding.jobList.layoutManager as LinearLayoutManager
    }

    /**
     * Setup order matters: listeners and adapter first, then the impression tracker that scrolling
     * will post to.
     */
    private fun bindView() {
        DebugLogger.log("MyJobFragment bindView ")
        val pageName = if (tabType == TabType.SAVE_JOB)
            "viewed_saved_jobs"
        else
            "viewed_applied_jobs"
        analyticsEventsTracker.trackScreen(pageName)
        updateTabTitle(jobCount)
        binding.emptyState.emptyButtonClick.setOnClickListener(this)
        scrollListener = JobScrollListener()
        setUpRecyclerView()
        initImpressionTracker()
    }

    /**
     * Maps each load status onto the views. While loading, a list that already has cards keeps
     * showing them with a bottom progress bar; an empty list gets the shimmer instead.
     */
    private fun applyViewState(status: ApiCallStatus) {
        when (status) {
            ApiCallStatus.LOADING, ApiCallStatus.IDLE -> {
                if ((jobAdapter?.itemCount ?: 0) > 0) {
                    binding.shimmerView.apply {
                        visibility = View.GONE
                        stopShimmer()
                    }
                    binding.progressBar.visibility = View.VISIBLE
                    binding.jobList.visibility = View.VISIBLE
                } else {
                    binding.shimmerView.apply {
                        visibility = View.VISIBLE
                        startShimmer()
                    }
                    binding.progressBar.visibility = View.GONE
                    binding.jobList.visibility = View.GONE
                }
                binding.apply {
                    noJobIcon.visibility = View.GONE
                    noJobText.visibility = View.GONE
                    emptyState.root.visibility = View.GONE
                }
            }
            // Clears isLoading here as well as in showJobs, so a success that produced no data
            // still allows new requests.
            ApiCallStatus.SUCCESS -> {
                stopTraces()
                binding.apply {
                    shimmerView.apply {
                        visibility = View.GONE
                        stopShimmer()
                    }
                    emptyState.root.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    jobList.visibility = View.VISIBLE
                }
                isLoading = false
            }
            // On failure the cards already loaded stay visible; the retry state appears only when
            // the list is empty.
            ApiCallStatus.ERROR,
            ApiCallStatus.FAILURE,
            ApiCallStatus.NO_INTERNET -> {
                stopTraces()
                binding.shimmerView.apply {
                    visibility = View.GONE
                    stopShimmer()
                }
                binding.progressBar.visibility = View.GONE
                if ((jobAdapter?.itemCount ?: 0) > 0) {
                    binding.jobList.visibility = View.VISIBLE
                    binding.emptyState.root.visibility = View.GONE
                } else {
                    binding.jobList.visibility = View.GONE
                    binding.emptyState.root.visibility = View.VISIBLE
                }
                binding.apply {
                    noJobIcon.visibility = View.GONE
                    noJobText.visibility = View.GONE
                }
                isLoading = false
            }
            else -> {
                // Other states need no UI change.
            }
        }
    }

    /**
     * Called after the login dialog. For the report action, it resumes the report flow with the
     * job saved by onClassifiedViewClicked.
     */
    override fun onStatusUpdated(
        isUserLoggedIn: Boolean,
        action: String?
    ) {
        if (isUserLoggedIn && action != null && !TextUtils.isEmpty(action)) {
            if ("report_jobs_cta" == action) {
                onClassifiedViewClicked(selectedPosition, selectedClassified, null)
            }
        }
    }

    override fun onAdSlotChanged(position: Int, toRemove: Int, adItem: FeedItem?) {
    }

    override fun onAdImpression(currentPos: Int, item: Ad?, shouldFetchNextItem: Boolean) {
    }

    override fun onFeaturedPostPositionChanged(position: Int, subPosition: Int, featuredPost: FeaturedPost?) {
    }

    /**
     * Called when the saved state of a classified is toggled.
     *
     * @param position   Position of the classified item.
     * @param classified The toggled classified item.
     * @param isMark     Whether the classified is now marked.
     */
    override fun onClassifiedFavoriteChanged(
        position: Int,
        classified: Classified?,
        isMark: Boolean
    ) {
        // The job and position are saved because the helper's callback reads selectedPosition, not
        // the position argument.
        val classifiedToModify = classified ?: return
        context ?: return
        selectedClassified = classifiedToModify
        selectedPosition = position
        val source =
            if (tabType == TabType.SAVE_JOB) "saved jobs" else "applied jobs"
        val status = if (isMark) "selected" else "deselected"
        val builder = AnalyticsEventBuilder()
            .setSource(source)
            .setStatus(status)
            .setClassifiedId(classifiedToModify.id.toString())
        val bundle = builder.build()
        analyticsEventsTracker.trackEvent("tap_saved_jobs", bundle)

        // The callback refreshes the card, then syncs the tabs. On the saved tab an unsave removes
        // the card; on the applied tab a save asks the saved tab to add it, and an unsave marks
        // the saved tab for a reload in onResume.
        jobDelegateHelper.saveJobPost(
            classifiedToModify,
            position,
            isMark
        ) {
            if (getJobAdapter().isValidIndex(selectedPosition)) {
                getJobAdapter().notifyItemChanged(selectedPosition, true)
            }
            if (!isMark && tabType == TabType.SAVE_JOB && selectedPosition != -1) {
                getJobAdapter().removeAt(selectedPosition)
            } else if (isMark && tabType == TabType.APPLY_JOB) {
                selectedClassified?.let {
                    actionViewModel.requestSave(it)
                }
            } else if (!isMark && tabType == TabType.APPLY_JOB) {
                actionViewModel.isActive = true
            }
        }
        actionViewModel.loadingState.value = true
    }

    /**
     * Opens the description screen only for classified types 1008 and 1009; the result comes back
     * in onActivityResult with request code 1.
     */
    override fun onClassifiedImageClicked(
        currentPosition: Int,
        previousPosition: Int,
        classified: Classified?,
        position: Int,
        isReplied: Boolean
    ) {
        super<ClassifiedActionListener>.onClassifiedImageClicked(currentPosition, previousPosition, classified, position, isReplied)
        DebugLogger.log("MyJobFragment, onClickOpenDescriptionPage : $classified")
        val classifiedToOpen = classified ?: return
        selectedClassified = classifiedToOpen
        selectedPosition = currentPosition
        val category = Category(2, "jobs")

        val type = classifiedToOpen.type
        if (type == 1008 ||
            type == 1009
        ) {
            val intent = IntentFactory.createJobDescriptionIntent(
                context, classifiedToOpen,
                category,
                currentPosition,
                false
            )
            startActivityForResult(intent, 1)
        }
    }

    override fun onFeaturedPostClicked(position: Int, featuredPost: FeaturedPost?, isSelected: Boolean) {

    }

    override fun onVisibilityChanged(visible: Boolean) = Unit

    override fun getScreenName() = "my_jobs"

    override fun onEnabledChanged(enabled: Boolean) {
    }

    /**
     * Applies to the job through the helper, with "my_jobs" as the source. The selection is
     * published to the activity view model before the call.
     */
    override fun onClassifiedClicked(position: Int, classified: Classified?) {
        val classifiedToApply = classified ?: return
        context ?: return
        selectedClassified = classifiedToApply
        actionViewModel.selectClassified(classifiedToApply)
        selectedPosition = position
        jobDelegateHelper.applyToJob(
            classifiedToApply,
            position,
            null,
            Category(),
            "my_jobs",
            "",
            0
        ) {
            // On the saved tab, a job not yet applied to is sent through selectJob; the applied
            // tab observes this and adds the job at the top.
            if (tabType == TabType.SAVE_JOB) {
                selectedClassified?.let { currentSelection ->
                    if (!currentSelection.isApplied) {
                        actionViewModel.selectJob(currentSelection)
                    }
                }
            }
            // Refresh the card with its applied state.
            val state = ApplyObject(true, adapterPosition)
            if (getJobAdapter().isValidIndex(position)) {
                getJobAdapter().notifyItemChanged(position, state)
            }
        }
    }

    /**
     * The retry button in the empty state starts the same load as scrolling.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.empty_button_click) {
            downloadData()
        }
    }

    /**
     * Saves the item position for the ApplyObject payload, then runs the normal apply flow.
     */
    override fun onClassifiedChatClicked(position: Int, itemPosition: Int, classified: Classified) {
        adapterPosition = itemPosition
        onClassifiedClicked(position, classified)
    }

    /**
     * Tracks the tap, then opens the report screen if the "is_auth" preference is set. Otherwise
     * it shows a login dialog whose "report_jobs_cta" action brings the flow back here through
     * onStatusUpdated.
     */
    override fun onClassifiedViewClicked(
        currentPosition: Int,
        classified: Classified?,
        v: View?
    ) {
        selectedPosition = currentPosition
        selectedClassified = classified
        val source =
            if (tabType == TabType.SAVE_JOB) "saved jobs" else "applied jobs"
        val be = AnalyticsEventBuilder()
            .setClassifiedId(classified?.id?.toString())
            .setTypeCard("job_card")
            .setCategoryName(getString(R.string.jobs_category))
            .setCategoryNameEng("jobs")
            .setSource(source)
        analyticsEventsTracker.trackEvent(
            "tap_feedback",
            be.build()
        )
        val context = context ?: return
        if (PrefUtils.getBoolean(context, "is_auth")) {
            IntentFactory.openJobReport(context, classified)
        } else {
            val title = getString(R.string.job_report_login_title)
            showLoginDialog(title, "report_jobs_cta")
        }
    }

    override fun onClassifiedEdited(position: Int, classified: Classified?) {
        val classifiedToEdit = classified ?: return
        context ?: return
        // The extra analytics events are sent only when the job has a chat link; the helper is
        // called either way.
        val preferences = classifiedToEdit.contactPreferences
        if (preferences?.whatsappLink != null) {
            val builder = AnalyticsEventBuilder()
                .setClassifiedId(classifiedToEdit.id.toString())
                .setCategoryNameEng("jobs")
            val trackBe = builder
            val bundle = trackBe.build()

            analyticsEventsTracker.trackEvent(
                "tap_whatsapp_chat_cta",
                bundle
            )
            analyticsEventsTracker.trackEventWithCategory(
                "job_apply_wa",
                "tap",
                analyticsEventsTracker.getTrackingCategory(),
                bundle
            )
        }
        jobDelegateHelper.whatsAppChat(
            classifiedToEdit,
            position,
            null
        ) {
        }
    }

    /**
     * Tracks the share, checks storage permission, then builds and starts the share intent. The
     * share count is sent to the server only when online, with variant "wa" or "fb". A null
     * classified fails at the first line.
     */
    override fun onClassifiedReplied(
        currentPosition: Int, previousPosition: Int,
        v: View?, classified: Classified?, whatsApp: Boolean, classifiedPosition: Int
    ) {
        DebugLogger.log("MyJobFragment, shareArticle: " + "shareCount " + classified!!.shares)
        selectedClassified = classified
        val b = AnalyticsEventBuilder()
            .setClassifiedId(classified.id.toString())
            .setPositionCard(currentPosition.toString())
            .setTypeCard("job_card")
            .setShareChannel(if (whatsApp) "whatsapp" else "social")
            .setMediaType(if (classified.type == 1008)
                "no_media"
            else
                "image")
        analyticsEventsTracker.trackEvent("tap_share", b.build())

        // Without permission, every argument is saved and code 3 is requested;
        // onRequestPermissionsResult replays this call once it is granted.
        val hasPermission = Logger.hasStoragePermissions(context)
        if (!hasPermission) {
            selectedPosition = currentPosition
            pendingPosition = previousPosition
            selectedClassified = classified
            selectedView = v
            pendingIsWhatsApp = whatsApp
            Logger.requestStoragePermissionFragment(
                this,
                v?.rootView,
                3
            )
            return
        }

        val assetLocationBinding = binding.shareLayout

        ClassifiedShareUtils.shareArticle(
            activity, classified,
            bindShareLayout(assetLocationBinding, v, classified), whatsApp,"home_screen"
        )?.let {
            startActivity(it)
        }
        // The intent has already started, so going offline skips only the count update, not the
        // share.
        if (!NetworkUtils.checkConnectivity(context, v?.rootView, true)) {
            return
        }

        val variant = if (whatsApp) "wa" else "fb"
        lokalRetrofitClient.updateClassifiedsShares(
            classified.id,
            variant,
            ShareUpdateCallback(
                classified, currentPosition, whatsApp,
                this, previousPosition
            )
        )
    }

    /**
     * Handles the result from the description screen. The "position" extra only gates the block;
     * the card updated is always selectedPosition.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.hasExtra("position")) {
                        val position = data.getIntExtra("position", -1)
                        val isShare = data.getBooleanExtra("is_share", false)
                        val isShareFacebook = data.getBooleanExtra("is_share_facebook", false)
                        val isJobSave = data.getBooleanExtra("is_job_save_extra", false)

                        // Share and facebook-share results each push the server-synced count to
                        // the card as a payload; -1 is used when the count is missing.
                        if (isShare) {
                            val syncedShareCount = data.getIntExtra("share_count", -1)
                            val state = SubPositionStateWithPosition(true, syncedShareCount)
                            if (getJobAdapter().isValidIndex(selectedPosition)) {
                                getJobAdapter().notifyItemChanged(selectedPosition, state)
                            }
                        }

                        if (isShareFacebook) {
                            val syncedShareCount = data.getIntExtra("share_count_facebook", -1)
                            val state = SubPositionStateWithPosition(false, syncedShareCount)
                            if (getJobAdapter().isValidIndex(selectedPosition)) {
                                getJobAdapter().notifyItemChanged(selectedPosition, state)
                            }
                        }

                        // A changed save state redraws the bookmark. An unsave then either removes
                        // the card on the saved tab or flags the saved tab to reload, matching
                        // onClassifiedFavoriteChanged.
                        if (isJobSave) {
                            // job save logic
                            val state = data.getBooleanExtra("job_save_state", false)
                            val bookmarkObject = BookmarkObject(state)
                            actionViewModel.loadingState.value = true
                            if (getJobAdapter().isValidIndex(selectedPosition)) {
                                getJobAdapter().notifyItemChanged(selectedPosition, bookmarkObject)
                            }
                            if (tabType == TabType.APPLY_JOB && !state) {
                                actionViewModel.isActive = true
                            } else if (tabType == TabType.SAVE_JOB && !state) {
                                // On the saved jobs tab an unsaved classified is removed from the list.
                                getJobAdapter().removeAt(selectedPosition)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * The bundle becomes the arguments; onCreate reads the tab from its "tab_extra" entry.
         */
        fun newInstance(bundle: Bundle): JobSeekerNotificationFragment {
            DebugLogger.log("MyJobFragment onNewInstance ")
            return JobSeekerNotificationFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * currentPage is the next page to request and starts at 1; lastPage is unbounded until a null
     * result sets currentPage equal to it.
     */
    private class PageCounter {
        var currentPage = 1
        var lastPage = Int.MAX_VALUE
    }
}
