/*
 * Shows the jobs filter dialog with two levels: a first-level list of filter sections and one of
 * two second-level lists, chosen by the selected section's type. Taps in the adapters arrive as
 * events on the dialog-scoped SingleClickViewModel. They are routed to handlers that update
 * JobsViewModel. That view model's LiveData (filter status, section status, filter data, section
 * data) then fills the adapters and decides which views are visible. JobsViewModel is shared with
 * the parent fragment, and on dismissal filters are cleared unless the apply button set isApplying
 * first.
 */
package app.component

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.ConnectionStatusView
import app.analytics2.AnalyticsEventBuilder
import app.binding4.DetailScreenBinding2
import decoration.DividerDecoration
import decoration.SpacingItemDecoration2
import app.resources.AppTheme
import app.resources.DimenRes
import app.resources.DrawableRes
import app.resources.StringRes
import app.resources.ViewIds
import analytics.AnalyticsEventsTracker
import adapters.DebouncedFilterAdapter
import adapters.MultiSelectAdapter
import adapters.RadioFilterAdapter
import javax.inject.Inject
import app.search.FilterItem
import lokal.feature.jobs.viewmodel.JobsViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload
import lokal.libraries.common.viewmodel.SingleClickViewModel

/**
 * Acts as its own click listener for the status retry button and the action buttons, with onClick
 * telling them apart by view id.
 */
class JobFiltersDialogFragment : JobFiltersBaseDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Takes no arguments because all filter state lives in the parent-scoped JobsViewModel.
         */
        @JvmStatic
        fun newInstance(): JobFiltersDialogFragment = JobFiltersDialogFragment()
    }

    private lateinit var binding: DetailScreenBinding2

    /**
     * The adapters are created once and reused when the view is recreated, since the setup methods
     * build them only while they are null.
     */
    private var lv1Adapter: DebouncedFilterAdapter? = null
    private var lv2SingleAdapter: RadioFilterAdapter? = null
    private var lv2MultiAdapter: MultiSelectAdapter? = null
    /**
     * Set only by the apply button just before dismissing, so onDismiss can tell an apply from any
     * other dismissal; onDismiss resets it to false.
     */
    private var isApplying = false

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventsTracker

    /**
     * Position of the last tapped first-level filter, -1 until the first tap, when
     * getSelectedPosition falls back to searching the adapter.
     */
    private var selectedPosition = -1
    /**
     * Scoped to the parent fragment so that fragment and this dialog share one set of selections,
     * which requires the dialog to be shown as a child fragment or requireParentFragment throws.
     */
    private val jobsViewModel by viewModels<JobsViewModel>({ requireParentFragment() })
    /**
     * Scoped to this dialog, so click events from all three adapters reach the single stream
     * observed in observeClickActions.
     */
    private val singleClickViewModel by viewModels<SingleClickViewModel>({ this })

    /**
     * Refreshes only the row of the filter being left, passing a partial-update payload carrying
     * that filter's count from getSelectedItemsByGroup so the row can update without a full
     * rebind. It expects the filter's id to be a key of that map. A position of -1, or a missing
     * adapter (itemCount taken as -1), skips the update.
     */
    private fun notifySelectedItemChanged(selectedFilter: FilterItem?) {
        val position = getSelectedPosition()
        if (position >= 0 && position < (lv1Adapter?.itemCount ?: -1)) {
            val selectedCount =
                jobsViewModel.selectedItemsByGroup[selectedFilter?.id]!!.size

            lv1Adapter?.notifyItemChanged(
                position,
                FilterPayload(1, selectedCount)
            )
        }
    }

    /**
     * Replaces both second-level lists with the empty-list message, putting the selected filter's
     * display name (empty when none) into the format string; the text becomes empty if the
     * fragment has no context.
     */
    private fun updateHeaderText() {
        binding.tvEmptyFilterListText.visibility = View.VISIBLE
        binding.rvMultiSelectLv2Filters.visibility = View.GONE
        binding.rvSingleSelectLv2Filters.visibility = View.GONE
        binding.tvEmptyFilterListText.text = context?.let {
            val selectedFilter = jobsViewModel.selectedFilter
            it.getString(StringRes.emptyFilterListFormat, selectedFilter?.displayName ?: "")
        } ?: ""
    }

    /**
     * Prefers the tapped position; before any tap it looks up the view model's selected filter in
     * lv1Adapter, giving -1 if the adapter is missing.
     */
    private fun getSelectedPosition(): Int {
        var position = selectedPosition
        if (position < 0) {
            position = lv1Adapter?.findPosition(jobsViewModel.selectedFilter) ?: -1
        }
        return position
    }

    // —— Layout ——
    private fun getDialogHeight(): Int {
        // Uses the full device screen height from system resources, not the window's, so a 2000 px
        // tall screen gives a 1600 px dialog.
        return (Resources.getSystem().displayMetrics.heightPixels * 0.80).toInt()
    }

    // —— Interactions ——
    private fun onLv1FilterTapped(position: Int, filter: FilterItem) {
        // Read before selectSectionFilter changes it, so this is the filter being left.
        val selected = jobsViewModel.selectedFilter
        // Re-tapping the current section does nothing, not even analytics.
        if (selected?.id != filter.id) {
            analyticsEventTracker.trackTapEvent(
                "tap_filter",
                AnalyticsEventBuilder()
                    .setPosition(position.toString())
                    .setCategoryNameEng("jobs")
                    .setFilter(filter.analyticsName ?: "")
                    .getBundle(),
            )
            // Both steps must run before selectSectionFilter: restoreLv2Selection commits the old
            // section's pending single-select choice, and notifySelectedItemChanged finds the old
            // row through selectedPosition, which still holds its position.
            restoreLv2Selection(selected)
            notifySelectedItemChanged(selected)
            // On a change of type both second-level lists are emptied so old items never appear in
            // the other list; with the same type they stay until the section data observer calls
            // setItems again.
            if (selected != null && selected.type != filter.type) {
                lv2SingleAdapter?.clearItems()
                lv2MultiAdapter?.clearItems()
            }
            selectedPosition = position
            jobsViewModel.selectSectionFilter(filter)
        }
    }

    /**
     * Multi-select taps are toggled in the view model at once; position is not used.
     */
    private fun onLv2MultiFilterTapped(position: Int, item: FilterItem) {
        jobsViewModel.toggleItem(item)
    }

    /**
     * With shouldShow true, exactly one second-level list is shown: type 1004 shows
     * rvMultiSelectLv2Filters (lv2MultiAdapter), 1003 shows rvSingleSelectLv2Filters
     * (lv2SingleAdapter), and any other type or no selection hides both.
     */
    private fun updateLv2Visibility(shouldShow: Boolean) {
        if (!shouldShow) {
            binding.rvMultiSelectLv2Filters.visibility = View.GONE
            binding.rvSingleSelectLv2Filters.visibility = View.GONE
        } else {
            val selected = jobsViewModel.selectedFilter
            when (selected?.type) {
                // multi-select filter type
                1004 -> {
                    binding.rvMultiSelectLv2Filters.visibility = View.VISIBLE
                    binding.rvSingleSelectLv2Filters.visibility = View.GONE
                }

                // single-select filter type
                1003 -> {
                    binding.rvMultiSelectLv2Filters.visibility = View.GONE
                    binding.rvSingleSelectLv2Filters.visibility = View.VISIBLE
                }

                else -> {
                    binding.rvMultiSelectLv2Filters.visibility = View.GONE
                    binding.rvSingleSelectLv2Filters.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hiding the first level also hides the button container and both second-level lists, so one
     * call switches the whole filter area.
     */
    private fun updateLv1Visibility(shouldShow: Boolean) {
        binding.rvLv1Filters.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.btnContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
        updateLv2Visibility(shouldShow)
    }

    // —— Adapters & RecyclerViews ——
    private fun setupLv1Recycler() {
        // Does nothing without a context. Reusing an existing adapter keeps its items across view
        // recreation, and the itemDecorationCount check stops a second divider being added.
        context?.let { ctx ->
            if (lv1Adapter == null) {
                lv1Adapter = DebouncedFilterAdapter(
                    ctx,
                    ArrayList(),
                    singleClickViewModel,
                )
                // Set right after creation, before the adapter is attached, because RecyclerView
                // refuses this change once the adapter has observers.
                lv1Adapter!!.setHasStableIds(true)
            }
            binding.rvLv1Filters.apply {
                adapter = lv1Adapter
                layoutManager = LinearLayoutManager(ctx)
                if (itemDecorationCount == 0) {
                    addItemDecoration(DividerDecoration(ctx, DrawableRes.filterDivider))
                }
            }
        }
    }

    /**
     * Same pattern as the first-level setup, with spacing instead of dividers; this adapter backs
     * rvMultiSelectLv2Filters.
     */
    private fun setupLv2MultiRecycler() {
        context?.let { ctx ->
            if (lv2MultiAdapter == null) {
                lv2MultiAdapter = MultiSelectAdapter(
                    ctx,
                    ArrayList(),
                    singleClickViewModel
                )
                lv2MultiAdapter!!.setHasStableIds(true)
            }
            binding.rvMultiSelectLv2Filters.apply {
                adapter = lv2MultiAdapter
                layoutManager = LinearLayoutManager(ctx)
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingItemDecoration2(ctx, DimenRes.filterItemSpacing, DimenRes.filterItemSpacing))
                }
            }
        }
    }

    /**
     * Same pattern; this adapter backs rvSingleSelectLv2Filters and holds the pending choice that
     * restoreLv2Selection consumes.
     */
    private fun setupLv2SingleRecycler() {
        context?.let { ctx ->
            if (lv2SingleAdapter == null) {
                lv2SingleAdapter = RadioFilterAdapter(
                    ctx,
                    ArrayList(),
                    singleClickViewModel,
                )
                lv2SingleAdapter!!.setHasStableIds(true)
            }
            binding.rvSingleSelectLv2Filters.apply {
                adapter = lv2SingleAdapter
                layoutManager = LinearLayoutManager(ctx)
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingItemDecoration2(ctx, DimenRes.filterItemSpacing, DimenRes.filterItemSpacing))
                }
            }
        }
    }

    // —— Initializing click setup ——
    private fun setupClickListeners() {
        binding.statusInclude.secondButton.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        binding.bodyText.setOnClickListener(this)
        // Adapters are created here, so this must run before observeViewModelStates, whose
        // observers only fill adapters that already exist.
        setupLv1Recycler()
        setupLv2SingleRecycler()
        setupLv2MultiRecycler()
    }

    // —— Analytics (screen + interactions) ——
    private fun trackLoadingScreenViewed() {
        // Sent each time section status turns to LOADING, with the selected filter's analytics
        // name or an empty string.
        analyticsEventTracker.trackEvent(
            "viewed_loading_screen",
            AnalyticsEventBuilder()
                .setCategoryNameEng("jobs")
                .setFilter(jobsViewModel.selectedFilter?.analyticsName ?: "")
                .getBundle(),
        )
    }

    private fun trackFilterScreenViewed() {

        analyticsEventTracker.trackEvent(
            "viewed_screen_filter",
            AnalyticsEventBuilder()
                .setCategoryNameEng("jobs")
                .setFilter(jobsViewModel.selectedFilter?.analyticsName ?: "")
                .getBundle(),
        )
    }

    /**
     * Only for type 1003: hands the choice held by lv2SingleAdapter to selectItem, so a
     * single-select choice reaches the view model only when the user leaves the section or taps
     * apply. Multi-select needs no such step because each tap is toggled at once.
     */
    private fun restoreLv2Selection(selectedFilter: FilterItem?) {
        // single-select filter type
        val isSingleSelect = selectedFilter?.type == 1003
        if (isSingleSelect) {
            jobsViewModel.selectItem(
                lv2SingleAdapter?.consumeSelectedItem()
            )
        }
    }

    // —— Subscriptions ——
    private fun observeClickActions() {
        // Bound to viewLifecycleOwner so the observer goes away with the view; unknown actions and
        // events whose data is not a FilterItem are ignored.
        singleClickViewModel.clickActionEventStream.observe(viewLifecycleOwner) { event ->
            when (event.action) {
                "action_lv1_filter_click" -> {
                    if (event.data != null && event.data is FilterItem) {
                        onLv1FilterTapped(event.position, event.data as FilterItem)
                    }
                }

                "action_lv2_multi_select_filter_click" -> {
                    if (event.data != null && event.data is FilterItem) {
                        onLv2MultiFilterTapped(event.position, event.data as FilterItem)
                    }
                }
            }
        }
    }

    private fun observeViewModelStates() {
        // Requests fresh data before the observers attach; each observer then receives the current
        // LiveData value once the view is active.
        jobsViewModel.refreshData()
        // Filter status controls the first level and, through updateLv1Visibility, both
        // second-level lists as well.
        jobsViewModel.filterStatus.observe(viewLifecycleOwner) {
            when (it) {
                ApiCallStatus.LOADING -> {
                    binding.loadingProgressGroup.visibility = View.VISIBLE
                    binding.statusInclude.root.visibility = View.GONE
                    binding.btnContainer.visibility = View.GONE
                    updateLv1Visibility(false)
                }

                ApiCallStatus.NO_INTERNET -> {
                    ConnectionStatusView.setState(
                        binding.statusInclude.contentGroup,
                        ConnectionStatusView.ConnectionState.NO_CONNECTION
                    )
                    binding.loadingProgressGroup.visibility = View.GONE
                    binding.statusInclude.root.visibility = View.VISIBLE
                    updateLv1Visibility(false)
                }

                ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                    ConnectionStatusView.setState(
                        binding.statusInclude.contentGroup,
                        ConnectionStatusView.ConnectionState.ERROR
                    )
                    binding.loadingProgressGroup.visibility = View.GONE
                    binding.statusInclude.root.visibility = View.VISIBLE
                    updateLv1Visibility(false)
                }

                ApiCallStatus.SUCCESS, ApiCallStatus.LOCAL -> {
                    binding.loadingProgressGroup.visibility = View.GONE
                    binding.statusInclude.root.visibility = View.GONE
                    updateLv1Visibility(true)
                }

                else -> {}
            }
        }
        // Section status controls only the second level, the buttons and the empty message,
        // leaving the first-level list as filter status set it.
        jobsViewModel.sectionStatus.observe(viewLifecycleOwner) {
            when (it) {
                ApiCallStatus.LOADING -> {
                    trackLoadingScreenViewed()
                    binding.loadingProgressGroup.visibility = View.VISIBLE
                    binding.statusInclude.root.visibility = View.GONE
                    binding.btnContainer.visibility = View.VISIBLE
                    binding.tvEmptyFilterListText.visibility = View.GONE
                }

                ApiCallStatus.NO_INTERNET -> {
                    ConnectionStatusView.setState(
                        binding.statusInclude.contentGroup,
                        ConnectionStatusView.ConnectionState.NO_CONNECTION
                    )
                    binding.loadingProgressGroup.visibility = View.GONE
                    binding.statusInclude.root.visibility = View.VISIBLE
                    binding.btnContainer.visibility = View.GONE
                    binding.tvEmptyFilterListText.visibility = View.GONE
                    updateLv2Visibility(false)
                }

                ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                    ConnectionStatusView.setState(
                        binding.statusInclude.contentGroup,
                        ConnectionStatusView.ConnectionState.ERROR
                    )
                    binding.loadingProgressGroup.visibility = View.GONE
                    binding.statusInclude.root.visibility = View.VISIBLE
                    binding.btnContainer.visibility = View.GONE
                    binding.tvEmptyFilterListText.visibility = View.GONE
                    updateLv2Visibility(false)
                }

                ApiCallStatus.SUCCESS, ApiCallStatus.LOCAL -> {
                    binding.loadingProgressGroup.visibility = View.GONE
                    binding.statusInclude.root.visibility = View.GONE
                    binding.btnContainer.visibility = View.VISIBLE
                    binding.tvEmptyFilterListText.visibility = View.GONE
                    updateLv2Visibility(true)
                }

                else -> {}
            }

        }

        // First-level items are applied only while filter status, read when the data arrives, is
        // SUCCESS or LOCAL; data arriving under any other status is skipped.
        jobsViewModel.filterData.observe(viewLifecycleOwner) { section ->
            section?.let { sectionData ->
                val filterStatus = jobsViewModel.filterStatus.value
                if (filterStatus == ApiCallStatus.SUCCESS || filterStatus == ApiCallStatus.LOCAL) {

                    lv1Adapter?.let { adapter ->
                        // Update adapter with new items
                        adapter.updateItems(sectionData.filters)
                        val selected = jobsViewModel.selectedFilter
                        val pos = adapter.findPosition(selected)
                        // Scroll to the selected filter when it lies within 1 until itemCount
                        if (pos in 1..<adapter.itemCount) {
                            binding.rvLv1Filters.scrollToPosition(pos)
                        }
                    }
                }
            }
        }

        // Gated on filter status, not section status, then routed by the selected type with the
        // same codes as updateLv2Visibility; other types are ignored. For example, 0 items for a
        // type-1003 section leaves lv2SingleAdapter empty and switches to the formatted empty-list
        // message with both lists hidden.
        jobsViewModel.sectionData.observe(viewLifecycleOwner) { section ->
            section?.let { sectionData ->
                val filterStatus = jobsViewModel.filterStatus.value
                if (filterStatus == ApiCallStatus.SUCCESS || filterStatus == ApiCallStatus.LOCAL) {
                    val selectedFilter = jobsViewModel.selectedFilter
                    when (selectedFilter?.type) {
                        // multi-select filter type
                        1004 -> {
                            lv2MultiAdapter?.let { adapter ->
                                adapter.setItems(sectionData.filters)
                                if (adapter.itemCount <= 0) {
                                    updateHeaderText()
                                }
                            }
                        }

                        // single-select filter type
                        1003 -> {
                            lv2SingleAdapter?.let { adapter ->
                                adapter.setItems(sectionData.filters)
                                if (adapter.itemCount <= 0) {
                                    updateHeaderText()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // —— Click handler ——
    override fun onClick(view: View?) {
        // Only these four ids are handled; clicks from any other view fall through.
        when (view?.id) {
            binding.statusInclude.secondButton.id -> {
                jobsViewModel.refreshData()
            }

            binding.firstButton.id -> {
                // The flag is set before dismissal so onDismiss keeps the filters, and
                // restoreLv2Selection commits the current section's pending single-select choice
                // before applyFilters runs.
                isApplying = true
                restoreLv2Selection(jobsViewModel.selectedFilter)
                jobsViewModel.applyFilters()
                // Lets the dialog close even after state has been saved, at the cost of the
                // dismissal not being recorded in that saved state.
                dismissAllowingStateLoss()
            }

            binding.secondButton.id -> {
                analyticsEventTracker.trackEvent(
                    "tap_clear_all",
                    AnalyticsEventBuilder()
                        .setCategoryNameEng("jobs")
                        .getBundle(),
                )
                // Resets the filters but keeps the dialog open.
                jobsViewModel.resetFilters()
            }

            binding.bodyText.id -> {
                // Leaves isApplying false, so onDismiss clears all filters.
                dismissAllowingStateLoss()
            }
        }
    }

    // —— Lifecycle ——
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it has no
        // effect.
        setStyle(STYLE_NORMAL, AppTheme.filterDialogTheme)
        analyticsEventTracker.trackScreen("job_filters_screen")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Apply the dialog window animation
        dialog.window?.attributes?.windowAnimations = AppTheme.dialogWindowAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DetailScreenBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on every dismissal. Any dismissal other than apply clears all filters, and after an
     * apply the flag is reset so the next dismissal is judged afresh.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isApplying) {
            jobsViewModel.clearAllFilters()
        } else {
            isApplying = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog window exists by then; setLayout overrides the
        // theme's size with full width and getDialogHeight's height, anchored to the bottom.
        dialog?.let { dlg ->
            val dimHeight = getDialogHeight()
            dlg.window?.apply {
                setBackgroundDrawableResource(DrawableRes.dialogBackground)
                setGravity(Gravity.BOTTOM)
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    dimHeight
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: recyclers and adapters first, then click observation, then the view-model
        // observers that fill the adapters, and last the screen-view event, which reads the
        // selected filter at that moment.
        setupClickListeners()
        observeClickActions()
        observeViewModelStates()
        trackFilterScreenViewed()
    }
}
