/*
 * Runs the job-role step of a profile form, where the seeker searches, picks roles as chips and
 * submits them. onViewCreated reads the form arguments, wires listeners and both lists, subscribes
 * to JobRoleV3ViewModel LiveData, seeds experience and qualification from the form JSON, and then
 * requests all roles and saved roles. Role lists, search responses and the selection arrive
 * through observers, which map them to RoleListState values that applyUiState turns into
 * visibility and margin changes. The selection in currentRolesLive drives the next button, the
 * chip list and the submit payload. A successful submit flags the profile as updated on the
 * activity-scoped result view model and moves to a skill step or an add-role step.
 */
package app.inject

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import javax.inject.Inject

import lokal.feature.jobs.viewmodel.profile.JobProfileResultViewModel
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager

import adapters.JobRoleSelectionAdapter
import adapters.RoleAdapter

import app.analytics2.AnalyticsEventBuilder
import ui.decoration.EdgeSpacingDecoration
import app.binding4.IconTextRowBinding
import app.binding4.MainScreenBinding2
import decoration.SpacingItemDecoration2
import app.component.SimpleTitleDialog
import app.tracking2.Event2
import app.feed.events.DebouncedClickListener
import app.feed.events.LoadMoreScrollListener
import app.premium.bindSteps
import analytics.AnalyticsEventsTracker
import app.media.DebugLog

import res.ColorRes
import res.DimenRes
import res.DrawableRes
import res.StringRes
import res.ViewIds

import org.json.JSONObject

/**
 * Lets the job seeker search for and select job roles, then submits the selection.
 */
class RoleSelectionFragment : HiltExperienceFragment() {

    // --------------------------------------------------
    // Binding
    // --------------------------------------------------
    private var viewBinding: MainScreenBinding2? = null
    /**
     * Nullable view access: every use null-checks it, so posted callbacks and observers that fire
     * after onDestroyView do nothing.
     */
    private val binding get() = viewBinding

    // --------------------------------------------------
    // ViewModels (Hilt)
    // --------------------------------------------------
    private val roleViewModel: JobRoleV3ViewModel by activityViewModels()
    /**
     * Both view models are scoped to the hosting activity, so their state is shared with the other
     * fragments that use them; profileResultViewModel is only written here, after a successful
     * submit.
     */
    private val profileResultViewModel: JobProfileResultViewModel by activityViewModels()


    /**
     * Read as early as onCreateView, so injection must be complete before the view is created.
     */
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    // --------------------------------------------------
    // State & Variables
    // --------------------------------------------------
    private var profileSource = "unknown"
    /**
     * Passed on to the next step fragment and to the roles adapter; may stay null.
     */
    private var profileVariant: String? = null
    /**
     * JSON text of the earlier form; only its experience and qualification keys are read here.
     */
    private var profileFormData: String? = null
    /**
     * Read from arguments in onCreateView, and false when absent. It hides the stepper, is passed
     * to the roles adapter and is sent as is_edit on every analytics event.
     */
    private var isEditFlow = false

    // --------------------------------------------------
    // Adapters
    // --------------------------------------------------
    private var rolesAdapter: JobRoleSelectionAdapter? = null
    /**
     * Adapter for the selected-role chips; it is created in setupRecyclerViews and fed from the
     * currentRolesLive observer.
     */
    private var chipsAdapter: RoleAdapter? = null

    private val totalSteps = 2
    /**
     * Started in onViewCreated and stopped when the full list first arrives, when its load fails,
     * or when the view is destroyed first.
     */
    private var loadTrace: Trace? = null

    // --------------------------------------------------
    // UI State Enum
    // --------------------------------------------------
    enum class RoleListState {
        /**
         * Chosen by the filteredRoles observer for LOADING and IDLE status with no data.
         */
        LOADING_ALL_ROLE_LIST,
        RECEIVED_ALL_ROLE_LIST,
        /**
         * Chosen only for a non-empty search response that arrives while a search is active.
         */
        RECEIVED_SEARCH_ROLE_LIST,
        FAILED_ALL_ROLE_LIST,
        /**
         * Used both for an empty search response and for a search error while a search is active.
         */
        FAILED_OR_EMPTY_SEARCH_ROLE_LIST,
        CLEAR_SEARCH_ROLE_LIST,
        /**
         * Chosen whenever the selection list is non-empty; CLEAR_SELECTED_ITEMS is chosen when it
         * is empty.
         */
        SHOW_SELECTED_ITEMS,
        CLEAR_SELECTED_ITEMS
    }

    /**
     * Shows or hides the roles list.
     */
    private fun setRoleListVisible(visible: Boolean) {
        // Returns without effect once the view is destroyed.
        val b = binding ?: return
        if (visible) {
            b.resultList.visibility = View.VISIBLE
        } else {
            b.resultList.visibility = View.GONE
        }
    }

    /**
     * Applies the view changes for the given role list state.
     */
    private fun applyUiState(state: RoleListState) {
        val b = binding ?: return

        // Each state changes only the views it names; anything it leaves alone keeps its earlier
        // visibility. Search states, for example, never touch searchBar or emptyState.
        when (state) {

            RoleListState.LOADING_ALL_ROLE_LIST -> {
                b.searchBar.root.visibility = View.GONE
                b.emptyState.root.visibility = View.VISIBLE
                setRoleListVisible(false)
            }

            RoleListState.RECEIVED_ALL_ROLE_LIST -> {
                b.searchBar.root.visibility = View.GONE
                b.emptyState.root.visibility = View.GONE
                setRoleListVisible(true)
            }

            RoleListState.RECEIVED_SEARCH_ROLE_LIST -> {
                b.badgeImage.visibility = View.VISIBLE
                setRoleListVisible(true)
            }

            // Only hides the clear button. The caller has already emptied the adapter's search
            // results before choosing this state.
            RoleListState.CLEAR_SEARCH_ROLE_LIST -> {
                b.badgeImage.visibility = View.GONE
            }

            RoleListState.FAILED_OR_EMPTY_SEARCH_ROLE_LIST -> {
                setRoleListVisible(true)
                b.badgeImage.visibility = View.VISIBLE
                // An empty submission removes any earlier search results from the adapter, so no
                // stale matches stay under a failed or empty search.
                rolesAdapter?.addSearchRole(emptyList()) // Empty list
                // Scroll to the top after a short delay
                binding?.resultList?.postDelayed({
                    scrollListToTop()
                }, 500)
            }

            RoleListState.FAILED_ALL_ROLE_LIST -> {
                setRoleListVisible(false)
                b.emptyState.root.visibility = View.GONE
                // The search bar shown here holds the progressBar that setupListeners wires as the
                // try-again button.
                b.searchBar.root.visibility = View.VISIBLE
            }

            RoleListState.SHOW_SELECTED_ITEMS -> {
                b.searchBar.root.visibility = View.GONE
                b.emptyState.root.visibility = View.GONE
                b.itemList.visibility = View.VISIBLE

                // Push the roles list below the selected chips
                setRecyclerTopMargin(resources.getDimensionPixelSize(DimenRes.spaceLarge))
            }

            RoleListState.CLEAR_SELECTED_ITEMS -> {
                b.itemList.visibility = View.GONE

                // Reset margin to default
                setRecyclerTopMargin(resources.getDimensionPixelSize(DimenRes.spaceDefault))
            }
        }

    }

    private fun scrollListToTop() {
        binding?.resultList?.scrollToPosition(0)
    }

    private fun trackBackWithRoles() {
        // role_id is the list's toString, for example "[3, 7]", or "null" when there is no value.
        // all_info_filled is false only when the selection is an empty list.
        val currentRoleIds = roleViewModel.currentRolesLive.value?.map { it.id }
        analyticsEventsTracker.trackClick("tap_back", createAnalyticsEvent()
            .setParam("page", "roles")
            .setParam("role_id", currentRoleIds.toString())
            .setParam("all_info_filled", (roleViewModel.currentRolesLive.value?.isEmpty() != true).toString())
            .build()
        )
    }

    // -----------------------------------------------------------
    // Factory
    // -----------------------------------------------------------
    companion object {
        private val TAG: String = RoleSelectionFragment::class.java.simpleName

        /**
         * Lets callers look this fragment up or add it under a stable tag.
         */
        fun getTagName(): String = TAG

        /**
         * The keys written here are read back in onCreateView and onViewCreated. A null isEditFlow
         * is stored as null, and getBoolean then yields false.
         */
        fun newInstance(formData: String, source: String, variant: String?, isEditFlow: Boolean? = false): RoleSelectionFragment {
            return RoleSelectionFragment().apply {
                arguments = bundleOf(
                    "profile_form_data" to formData,
                    "job_profile_source" to source,
                    "profile_variant" to variant,
                    "is_job_profile_edit_flow" to isEditFlow
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = MainScreenBinding2.inflate(inflater, container, false)
        // Read here rather than in onViewCreated so it is already set when setupListeners decides
        // whether to show the stepper.
        isEditFlow = arguments?.getBoolean("is_job_profile_edit_flow") ?: false
        // The screen name is set before onViewCreated tracks viewed_role_screen.
        analyticsEventsTracker.setScreenName("role_screen")
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the load trace if the view goes away before roles arrive. Clearing the binding
        // afterwards makes every later posted or observed callback a no-op.
        loadTrace?.stop()
        viewBinding = null
    }

    /**
     * Every event carries profile_source and is_edit. profileSource stays "unknown" until
     * onViewCreated reads the arguments.
     */
    private fun createAnalyticsEvent(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder()
            .setParam("profile_source", profileSource)
            .setParam("is_edit", isEditFlow.toString())
            .setCategoryNameEng("jobs")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTrace = FirebasePerformance.getInstance().newTrace("role_selection_form_load")
        loadTrace?.start()

        profileFormData = arguments?.getString("profile_form_data")
        // A missing or empty source both become "unknown".
        profileSource = arguments?.getString("job_profile_source").orEmpty().ifEmpty { "unknown" }
        profileVariant = arguments?.getString("profile_variant")

        analyticsEventsTracker.trackScreenView("viewed_role_screen", createAnalyticsEvent().build())

        // The order matters. setupListeners creates both adapters before observeViewModels
        // subscribes, because LiveData may deliver a held value immediately and the observers
        // reach the adapters only through safe calls. Experience and qualification are also set on
        // the view model before the two fetch calls.
        setupListeners()
        observeViewModels()
        restoreFormData(profileFormData.orEmpty())
        roleViewModel.loadAllJobSeekerRoleData()
        roleViewModel.loadAllJobSeekerSelectedData()
    }

    private fun setupListeners() {
        val b = binding ?: return
        // 1. Step Indicator
        if (!isEditFlow) {
            // The stepper is shown only outside the edit flow.
            bindSteps(b.footer, 2, 3)
        } else {
            b.footer.root.visibility = View.GONE
        }

        // 2. Search Bar Listeners
        b.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only non-empty text starts a search, so setText("") from the clear button is
                // ignored here. The active flag is set before searchRoles so the result observer
                // accepts the response. Every qualifying change sends a search and a
                // tap_search_role event.
                s?.toString()?.let { text ->
                    if (text.isNotEmpty()) {
                        roleViewModel.isSearchActive = true
                        roleViewModel.search(text)
                        analyticsEventsTracker.trackClick(
                            "tap_search_role",
                            createAnalyticsEvent().build()
                        )
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        b.searchInput.setOnFocusChangeListener { view, hasFocus ->
            onSearchFocusChanged(view, hasFocus)
        }

        b.badgeImage.setOnClickListener(DebouncedClickListener { view ->
            onClearSearchClicked(b, view)
        })

        setupRecyclerViews()

        // The search bar's progressBar doubles as the try-again target after a failed full-list
        // load.
        b.searchBar.actionButton.setOnClickListener(DebouncedClickListener(clickListener = ::onTryAgainClicked))

        // 3. Bottom Nav Listeners
        b.actionButton.setOnClickListener(DebouncedClickListener(clickListener = ::onNextClicked))

        b.closeImage.setOnClickListener(DebouncedClickListener { view ->
            onBottomButtonClicked(b, view)
        })
    }

    private fun onNextClicked(view: View) {
        // Tracks tap_next with the same role parameters as the back event. Empty or over-limit
        // selections are rejected inside submitSelectedRoles, not here.
        val currentRoleIds = roleViewModel.currentRolesLive.value?.map { it.id }
        analyticsEventsTracker.trackClick("tap_next", createAnalyticsEvent()
            .setParam("page", "roles")
            .setParam("role_id", currentRoleIds.toString())
            .setParam("all_info_filled", (roleViewModel.currentRolesLive.value?.isEmpty() != true).toString())
            .build()
        )
        submitSelectedRoles()
    }

    private fun onBottomButtonClicked(b: MainScreenBinding2, view: View) {
        // The tap is tracked even when the dialog is not shown.
        trackBackWithRoles()
        // An enabled next button means hasRoleChanges reported unsaved changes, so a save prompt
        // is offered; otherwise back proceeds at once. The tag lookup keeps repeated taps from
        // stacking a second visible dialog.
        if (b.actionButton.isEnabled) {
            val tag = SimpleTitleDialog.TAG
            val existingFragment = childFragmentManager.findFragmentByTag(tag)
            if (existingFragment == null || !existingFragment.isVisible) {
                SimpleTitleDialog.newInstance(
                    getString(StringRes.saveChangesTitle),
                    onConfirmAction = BackPressAction(this@RoleSelectionFragment),
                    onSecondaryAction = BackPressDispatcherCallback(this@RoleSelectionFragment)
                ).show(childFragmentManager, tag)
            }
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // While the limit is reached the field refuses focus and emits info_toast with an empty
        // message. The toast observer replaces that empty message with the roleLimitReached
        // string.
        if (roleViewModel.selectionLimitReached.value == true && hasFocus) {
            view.clearFocus()
            roleViewModel.toastEvent.setValue(Event2(Pair("info_toast", "")))
        }
    }

    private fun onClearSearchClicked(b: MainScreenBinding2, view: View) {
        // Clearing the text fires afterTextChanged with empty text, which starts no search. The
        // view model's search state is cleared before the adapter drops its results.
        b.searchInput.setText("")
        b.searchInput.clearFocus()
        b.inputLayout.setHint(StringRes.searchRoleHint)
        roleViewModel.clearSearch()
        rolesAdapter?.removeSelectedRoles()
        applyUiState(RoleListState.CLEAR_SEARCH_ROLE_LIST)
    }

    private fun onTryAgainClicked(view: View) {
        analyticsEventsTracker.trackClick("tap_try_again", createAnalyticsEvent().build())
        // Only re-requests roles; the filteredRoles observer then moves the screen through loading
        // and on to data or failure.
        roleViewModel.resetAndRefresh()
    }

    private fun observeViewModels() {
        // =========================================================
        // 1. HEADER & TOOLBAR OBSERVERS
        // =========================================================
        roleViewModel.primaryMessage.observe(viewLifecycleOwner) { data ->
            if (data.first.isNotEmpty()) {
                // Each half is applied only when non-empty: first sets the subtitle and second
                // sets the title, so an empty half keeps the current text.
                binding?.subtitleText?.text = data.first
            }
            if (data.second.isNotEmpty()) {
                binding?.titleText?.text = data.second
            }
        }

        // =========================================================
        // 2. LIST DATA OBSERVERS (Main Roles & Search Results)
        // =========================================================
        roleViewModel.filteredRoles.observe(viewLifecycleOwner) { resource ->
            resource?.data?.let { data ->
                applyUiState(RoleListState.RECEIVED_ALL_ROLE_LIST)
                // Each later emission, such as after loadMoreRoles, resubmits the whole data and
                // calls stop on the trace again.
                rolesAdapter?.setAllRoles(data)
                loadTrace?.stop()
            } ?: run {
                // With no data the status decides. Any status not listed, such as success with
                // null data, changes nothing.
                when (resource?.status) {
                    ApiCallStatus.ERROR,
                    ApiCallStatus.FAILURE,
                    ApiCallStatus.NO_INTERNET -> {
                        applyUiState(RoleListState.FAILED_ALL_ROLE_LIST)
                        loadTrace?.stop()
                    }

                    ApiCallStatus.LOADING,
                    ApiCallStatus.IDLE -> {
                        applyUiState(RoleListState.LOADING_ALL_ROLE_LIST)
                    }

                    else -> {}
                }
            }
        }

        roleViewModel.searchRoleSummaries.observe(viewLifecycleOwner) { resource ->
            val data = resource?.data

            if (data != null) {
                // Responses are dropped unless a search is active. The flag is reset at the end of
                // this branch, so each activation from the text watcher shows at most one
                // response, and late responses after a clear are ignored.
                if (!roleViewModel.isSearchActive) return@observe

                if (data.isEmpty()) {
                    applyUiState(RoleListState.FAILED_OR_EMPTY_SEARCH_ROLE_LIST)
                } else {
                    applyUiState(RoleListState.RECEIVED_SEARCH_ROLE_LIST)
                    rolesAdapter?.addSearchRole(data)
                    analyticsEventsTracker.trackImpression("view_search_role", createAnalyticsEvent().build())
                }
                // Runs after 300 ms and re-reads binding, so it is skipped when the view is gone.
                binding?.resultList?.postDelayed({ binding?.resultList?.smoothScrollToPosition(0) }, 300)
                roleViewModel.isSearchActive = false
            } else {
                // Handle errors using status
                when (resource?.status) {
                    ApiCallStatus.ERROR,
                    ApiCallStatus.FAILURE,
                    ApiCallStatus.NO_INTERNET -> {
                        // Errors are shown only during an active search. The flag is not reset
                        // here, so a later response for the same search is still accepted.
                        if (roleViewModel.isSearchActive) {
                            applyUiState(RoleListState.FAILED_OR_EMPTY_SEARCH_ROLE_LIST)
                        }
                    }

                    else -> {}
                }
            }
        }

        // =========================================================
        // 3. CHIPS & SELECTION STATE
        // =========================================================
        roleViewModel.currentRolesLive.observe(viewLifecycleOwner) { selected ->
            if (selected != null) {
                // Update Button Logic
                binding?.actionButton?.isEnabled = roleViewModel.hasRoleChanges()

                // The enabled state comes from hasRoleChanges, not from the list size. It is also
                // the unsaved-changes signal that both back paths check.
                if (binding?.actionButton?.isEnabled == true) {
                    binding?.actionButton?.setTextColor(
                        ContextCompat.getColorStateList(context ?: requireContext(), ColorRes.buttonTextEnabled)
                    )
                } else {
                    binding?.actionButton?.setTextColor(
                        ContextCompat.getColorStateList(context ?: requireContext(), ColorRes.buttonTextDisabled)
                    )
                }

                // Update UI State
                if (roleViewModel.currentRolesLive.value?.isEmpty() == true) {
                    // Reads the LiveData value rather than the observed argument; the two are the
                    // same during normal delivery.
                    applyUiState(RoleListState.CLEAR_SELECTED_ITEMS)
                } else {
                    applyUiState(RoleListState.SHOW_SELECTED_ITEMS)
                    chipsAdapter?.submitRoles(selected)

                    // The sides and top use chipListPadding, and the bottom uses
                    // chipListBottomPadding.
                    val pad = resources.getDimensionPixelOffset(DimenRes.chipListPadding)
                    binding?.itemList?.setPadding(
                        pad,
                        pad,
                        pad,
                        resources.getDimensionPixelOffset(DimenRes.chipListBottomPadding)
                    )
                }

                // Lets the main list redraw its selected marks after every selection change.
                rolesAdapter?.refreshRoles()
            }
        }

        // =========================================================
        // 4. EVENTS (Toasts, Limits, Submission)
        // =========================================================
        roleViewModel.toastEvent.observe(viewLifecycleOwner, Event2.ConsumableEventObserver { data ->
            if (data.first.isEmpty()) return@ConsumableEventObserver
            val b = binding ?: return@ConsumableEventObserver
            // The context is taken from the action button, so the toast layout follows that view's
            // theme.
            val context = b.actionButton.context ?: return@ConsumableEventObserver
            val toastBinding = IconTextRowBinding.inflate(LayoutInflater.from(b.actionButton.context))
            // An empty message becomes the roleLimitReached string. A null message stays null and
            // is shown as "" below.
            val message = data.second?.ifEmpty { context.resources.getString(StringRes.roleLimitReached) }
            // Types other than info_toast and warning_toast keep the layout's default icon and
            // background.
            when (data.first) {
                "info_toast" -> {
                    toastBinding.iconImage.setImageResource(DrawableRes.icToastInfo)
                    toastBinding.iconImage.setColorFilter(ContextCompat.getColor(context, ColorRes.toastInfoTint), PorterDuff.Mode.SRC_IN)
                    toastBinding.contentLayout.background = ContextCompat.getDrawable(context, DrawableRes.bgToastInfo)
                }
                "warning_toast" -> {
                    toastBinding.iconImage.setImageResource(DrawableRes.icToastWarning)
                    toastBinding.iconImage.setColorFilter(ContextCompat.getColor(context, ColorRes.toastWarningTint), PorterDuff.Mode.SRC_IN)
                    toastBinding.contentLayout.background = ContextCompat.getDrawable(context, DrawableRes.bgToastWarning)
                }
            }
            toastBinding.labelText.text = message
            DebugLog.showViewToast(context, message ?: "", toastBinding.root)
        })

        roleViewModel.selectionLimitReached.observe(viewLifecycleOwner) { isLimitReached ->
            if (isLimitReached && (binding?.searchInput?.isFocused == true)) {
                binding?.searchInput?.clearFocus()
            }
        }

        roleViewModel.submitEvent.observe(viewLifecycleOwner) { resource ->
            val b = binding ?: return@observe
            when (resource.status) {
                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE,
                ApiCallStatus.NO_INTERNET -> {
                    // Failures re-enable the button so the user can submit again; LOADING disables
                    // it while the request is pending.
                    b.actionButton.isEnabled = true
                }
                ApiCallStatus.SUCCESS -> {
                    b.actionButton.isEnabled = true
                    // Tells the shared result view model that the profile changed before leaving
                    // this step.
                    profileResultViewModel.profileUpdated.value = true

                    val selectedRoles = roleViewModel.currentRolesLive.value

                    // Ids of selected roles that need skills
                    val jobList = selectedRoles?.filter { it.isSkillRequired == true }?.mapNotNull { it.id }

                    // A null or empty id list leads to AddRoleFragment instead. Both steps get
                    // profileSource and profileVariant and go through the activity's fragment
                    // manager into ViewIds.fragmentContainer under their own tag names.
                    if (jobList.isNullOrEmpty()) {
                        activity?.supportFragmentManager?.beginTransaction()?.replace(
                            ViewIds.fragmentContainer,
                            AddRoleFragment.newInstance(profileSource, profileVariant),
                            AddRoleFragment.tag
                        )?.addToBackStack(AddRoleFragment.tag)?.commit()
                    } else {
                        activity?.supportFragmentManager?.beginTransaction()?.replace(
                            ViewIds.fragmentContainer,
                            SkillSelectionFragment.newInstance(ArrayList(jobList), profileSource, profileVariant),
                            SkillSelectionFragment.TAG
                        )?.addToBackStack(SkillSelectionFragment.TAG)?.commit()
                    }
                }
                ApiCallStatus.LOADING -> {
                    b.actionButton.isEnabled = false
                }
                else -> {}
            }
        }

    }

    private fun restoreFormData(formJson: String) {
        // A missing or non-integer key falls back to -1 through the catch. For example,
        // {"experience":3} gives experience 3 and qualification -1.
        val json = JSONObject(formJson)

        roleViewModel.experience = (
            try { json.getInt("experience") } catch (e: Exception) { -1 }
        )
        roleViewModel.qualification = (
            try { json.getInt("qualification") } catch (e: Exception) { -1 }
        )
    }

    internal fun submitSelectedRoles() {
        val currentRoles = roleViewModel.currentRolesLive.value

        // 1. Validation: Ensure at least one role is selected
        if (currentRoles?.isEmpty() == true) {
            val msg = getString(StringRes.selectRoleRequired)
            roleViewModel.toastEvent.setValue(Event2(Pair("warning_toast", msg)))
            return
        }

        // 2. Validation: Selection limit
        if ((currentRoles?.size ?: 0) > roleViewModel.pageSize) {
            val msg = context?.resources?.getString(StringRes.roleLimitReached)
            roleViewModel.toastEvent.setValue(Event2(Pair("warning_toast", msg.orEmpty())))
            return
        }

        // 3. Construct Payload
        if (!currentRoles.isNullOrEmpty()) {

            val payload = HashMap<String, List<Int>>()
            // Roles with null ids are left out. The body is {"primary_role": [ids]}, sent through
            // submitRoles, whose result arrives in submitEvent.
            val ids = currentRoles.filter { it.id != null }.map { it.id!! }

            payload["primary_role"] = ids

            roleViewModel.setPendingUpdates(payload)
        }
    }

    private fun setRecyclerTopMargin(marginPx: Int) {
        val b = binding ?: return
        val params = b.resultList.layoutParams as ViewGroup.MarginLayoutParams
        // Left, right and bottom margins are reset to 0, not kept. Reassigning layoutParams makes
        // the list lay out again.
        params.setMargins(0, marginPx, 0, 0)
        b.resultList.layoutParams = params
    }

    private fun setupRecyclerViews() {
        // MAIN ROLES LIST
        rolesAdapter = JobRoleSelectionAdapter(analyticsEventsTracker, profileSource, profileVariant, roleViewModel, isEditFlow)
        binding?.resultList?.apply {
            layoutManager = LinearLayoutManager(context)

            // Clear existing decorations
            val count = itemDecorationCount
            // Removing index 0 count times empties the list, because the remaining decorations
            // shift down after each removal; this keeps spacing from stacking if the list is set
            // up again.
            for (i in 0 until count) {
                removeItemDecorationAt(0)
            }

            val decoration = SpacingItemDecoration2(
                context,
                DimenRes.spaceDefault,
                DimenRes.spaceDefault,
                true, false
            )
            addItemDecoration(decoration)

            adapter = rolesAdapter
        }
        // When the listener asks for more, a scroll_role_list event is tracked and the next roles
        // are requested; new items arrive through the filteredRoles observer.
        binding?.resultList?.let { list ->
            list.addOnScrollListener(
                LoadMoreScrollListener(
                    dataThresholdCount = 5,
                    mayBeFetchNextData = { _ ->
                        analyticsEventsTracker.trackScroll(
                            "scroll_role_list",
                            createAnalyticsEvent().build()
                        )
                        roleViewModel.refreshIfPending()
                    })
            )
        }
        // CHIPS LIST
        chipsAdapter = RoleAdapter(roleViewModel)
        binding?.itemList?.apply {
            layoutManager = ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build()
            val count = itemDecorationCount
            for (i in 0 until count) {
                removeItemDecorationAt(0)
            }
            val h = context.resources.getDimensionPixelOffset(DimenRes.chipSpacing)
            val v = context.resources.getDimensionPixelOffset(DimenRes.chipSpacing)
            // The same chipSpacing dimension is used for horizontal and vertical gaps.
            addItemDecoration(EdgeSpacingDecoration(h, v))
            adapter = chipsAdapter
        }
    }

    /**
     * Handles a back press: asks to save pending changes when the next button is enabled.
     * Returns true when the back press was consumed.
     */
    fun handleBackPressed(): Boolean {
        // Returns true when a save prompt applies, whether newly shown or already visible, so the
        // caller stops the back press. It returns false when there are no changes, letting default
        // back handling proceed. Unlike the close image, no tap_back event is tracked here.
        if (binding?.actionButton?.isEnabled == true) {
            val tag = SimpleTitleDialog.TAG
            val existingFragment = childFragmentManager.findFragmentByTag(tag)
            if (existingFragment == null || !existingFragment.isVisible) {
                SimpleTitleDialog.newInstance(
                    getString(StringRes.saveChangesTitle),
                    onConfirmAction = BackPressAction(this@RoleSelectionFragment),
                    onSecondaryAction = BackPressDispatcherCallback(this@RoleSelectionFragment)
                ).show(childFragmentManager, tag)
            }
            return true
        }
        return false
    }
}
