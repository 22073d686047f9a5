/*
 * Shows the final step of a job profile flow, where the user picks job preferences from a list,
 * then submits or skips them. The list and its load status come from the activity-scoped
 * JobRoleV3ViewModel. The fragment observes the ViewModel's LiveData and moves the screen between
 * loading, list and failure states. The submit button is enabled only while the ViewModel reports
 * changed selections, and that same flag decides whether leaving the screen asks to save first.
 * Both a successful submit and a skip finish the flow by setting onSkip on the shared
 * JobProfileResultViewModel. onViewCreated must set up the views and observers before it asks the
 * ViewModel to load the list.
 */
package app.inject

import adapters.PreferenceAdapter
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.DetailScreenBinding
import app.binding4.IconTextRowBinding
import app.component.SimpleTitleDialog
import app.feed.events.DebouncedClickListener
import app.media.DebugLog
import app.premium.bindSteps
import app.tracking2.Event2
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import decoration.SpacingItemDecoration2
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.profile.JobProfileResultViewModel
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import res.ColorRes
import res.DimenRes
import res.DrawableRes
import res.StringRes

class AddRoleFragment : HiltEducationFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view access below goes
     * through a null check.
     */
    private var binding: DetailScreenBinding? = null
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    private var profileSource: String = "unknown" // Default to unknown
    private var profileVariant: String? = null
    private var isEditFlow: Boolean = false

    private var adapter: PreferenceAdapter? = null
    /**
     * Firebase Performance trace that times the form from view creation until the list arrives or
     * fails to load.
     */
    private var loadTrace: Trace? = null

    private val jobRoleViewModel: JobRoleV3ViewModel by activityViewModels()
    private val profileResultViewModel: JobProfileResultViewModel by activityViewModels()

    /**
     * The three mutually exclusive screen states; setListState maps each one to exactly one
     * visible view.
     */
    enum class ListState {
        LOADING_PREFERENCE_LIST,
        RECEIVED_PREFERENCE_LIST,
        FAILED_PREFERENCE_LIST
    }

    companion object {
        private val TAG = AddRoleFragment::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * isEditFlow is nullable, so a null may be stored in the bundle; Bundle.getBoolean then
         * returns its default of false, which onCreateView treats as the onboarding flow.
         */
        fun newInstance(source: String, variant: String?, isEditFlow: Boolean? = false) = AddRoleFragment().apply {
            arguments = bundleOf(
                "job_profile_source" to source,
                "profile_variant" to variant,
                "is_job_profile_edit_flow" to isEditFlow
            )
        }
    }

    // Base analytics event carrying the profile source and edit-flow flag
    private fun createAnalyticsEvent(): AnalyticsEventBuilder =
        AnalyticsEventBuilder()
            .putString("profile_source", profileSource)
            .putString("is_edit", isEditFlow.toString())
            .setCategoryNameEng("jobs")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        // Read here rather than in onViewCreated so the flag is already set when setupViews picks
        // between the stepper and the edit layout.
        isEditFlow = arguments?.getBoolean("is_job_profile_edit_flow") ?: false
        analyticsEventsTracker.trackScreen("preference_screen")
        return binding?.root
    }

    override fun onDestroyView() {
        // Stops the trace if the view is destroyed before the list loads, so no timing is left
        // running after the screen is gone.
        loadTrace?.stop()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The trace starts before the load request at the end of this method, so it covers the
        // whole round trip.
        loadTrace = FirebasePerformance.getInstance().newTrace("preference_selection_form_load")
        loadTrace?.start()
        // A missing source and an empty source both become "unknown"; it must be set before
        // setupViews because the adapter receives it as a constructor argument.
        profileSource = arguments?.getString("job_profile_source").orEmpty().ifEmpty { "unknown" }
        profileVariant = arguments?.getString("profile_variant")
        analyticsEventsTracker.trackView("viewed_preference_page", createAnalyticsEvent().bundle)
        setupViews()
        // Observers are registered before the load request, so the loading and result updates from
        // that request reach the screen.
        observeViewModel()
        jobRoleViewModel.loadJobSeekerPreferenceData()
    }

    private fun setupViews() {
        val bind = binding ?: return
        
        // The stepper appears only in the onboarding flow, where this screen is step 3 of 3; edit
        // mode hides it.
        if (!isEditFlow) {
            bindSteps(
                binding = bind.footerRow,
                currentStep = 3,
                totalSteps = 3
            )
        } else {
            bind.footerRow.root.visibility = View.GONE
        }

        bind.headerRow.titleText.text = getString(StringRes.preferenceLoadFailed)

        bind.statusView.messageText.text = getString(StringRes.preferenceLoading)

        setupRecyclerView()

        // The header row doubles as the failure view, so its icon acts as a retry that repeats the
        // initial load.
        bind.headerRow.iconImage.setOnClickListener(
            DebouncedClickListener { 
                analyticsEventsTracker.trackTap("tap_try_again", createAnalyticsEvent().bundle)
                jobRoleViewModel.loadJobSeekerPreferenceData() 
            }
        )

        bind.secondaryActionButton.setOnClickListener(
            DebouncedClickListener { 
                val bundle = createAnalyticsEvent().putAll(buildSelectionBundle()).bundle
                analyticsEventsTracker.trackTap("tap_submit", bundle)
                submitSelections() 
            }
        )

        // Acts as the back button. When submit is enabled there are unsaved changes, so the user
        // is asked to save; accepting submits, and dismissing performs a normal back press. The
        // tag lookup keeps a second dialog from stacking on one that is already showing.
        bind.bannerImage.setOnClickListener(
            DebouncedClickListener {
                trackBackTap()
                if (bind.secondaryActionButton.isEnabled) {
                    val fragment = childFragmentManager.findFragmentByTag(SimpleTitleDialog.TAG)
                    if (fragment == null || !fragment.isVisible) {
                        SimpleTitleDialog.newInstance(
                            title = getString(StringRes.saveChangesTitle),
                            onConfirmAction = ActionRunner(this@AddRoleFragment),
                            onSecondaryAction = BackPressedHandler(this@AddRoleFragment)).show(childFragmentManager, SimpleTitleDialog.TAG)
                    }
                } else activity?.onBackPressedDispatcher?.onBackPressed()
            }
        )

        bind.actionButton.setOnClickListener(
            DebouncedClickListener { 
                val bundle = createAnalyticsEvent().putAll(buildSelectionBundle()).bundle
                analyticsEventsTracker.trackTap("tap_skip", bundle) 
                // Skip finishes the flow through the shared result ViewModel, the same signal a
                // successful submit sends.
                profileResultViewModel.onSkip.value = true
            }
        )
    }

    private fun trackBackTap() {
        val bundle = createAnalyticsEvent().putAll(buildSelectionBundle()).bundle
        analyticsEventsTracker.trackTap("tap_back", bundle)
    }

    /**
     * Returns true when the press is handled here by showing, or keeping, the save-changes dialog
     * because submit is enabled. Returns false, leaving the back press to proceed normally, when
     * there is nothing to save or the view is gone.
     */
    fun handleBackPress(): Boolean {
        val bind = binding
        return if (bind?.secondaryActionButton?.isEnabled == true) {
            val fragment = childFragmentManager.findFragmentByTag(SimpleTitleDialog.TAG)
            if (fragment == null || !fragment.isVisible) {
                SimpleTitleDialog.newInstance(
                    title = getString(StringRes.saveChangesTitle),
                    onConfirmAction = ActionRunner(this@AddRoleFragment),
                    onSecondaryAction = BackPressedHandler(this@AddRoleFragment)).show(childFragmentManager, SimpleTitleDialog.TAG)
            }
            true
        } else false
    }

    /**
     * Flattens the current selections into analytics parameters. Only non-empty String keys are
     * kept, and each option set is stored as its string form; for example "c1" mapped to {3, 7}
     * becomes "[3, 7]".
     */
    private fun buildSelectionBundle(): Bundle {
        val bundle = Bundle()
        jobRoleViewModel.selectedOptionsLive.value?.forEach { (categoryId, optionIds) ->
            if (categoryId is String && categoryId.isNotEmpty()) {
                bundle.putString(categoryId, optionIds.toString())
            }
        }
        return bundle
    }

    private fun setupRecyclerView() {
        // A new adapter is created on every view creation, so it always gets the current source,
        // variant and edit flag.
        adapter = PreferenceAdapter(
            analyticsEventsTracker = analyticsEventsTracker,
            source = profileSource,
            variant = profileVariant,
            viewModel = jobRoleViewModel,
            isEditFlow = isEditFlow
        )
        
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Clears any existing decorations first, so only the one spacing decoration below
            // applies and spacing does not stack.
            while (recyclerView.itemDecorationCount > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.addItemDecoration(
                SpacingItemDecoration2(
                    recyclerView.context,
                    DimenRes.preferenceItemSpacing,
                    DimenRes.preferenceEdgeSpacing,
                    true,
                    true
                )
            )
            recyclerView.adapter = adapter
        }

        // Starts with an empty list until preferencesLive delivers data.
        adapter?.submitList(listOf())
    }

    private fun observeViewModel() {
        jobRoleViewModel.infoMessage.observe(viewLifecycleOwner) { pair ->
            if (pair.first.isNotEmpty()) {
                binding?.rightText?.text = pair.first
            }
            if (pair.second.isNotEmpty()) {
                binding?.leftText?.text = pair.second
            }
        }

        jobRoleViewModel.preferencesLive.observe(viewLifecycleOwner) { resp ->
            val response = resp?.data
            // Stays true only when data arrived and selections were also available. Otherwise the
            // status branch below decides the state, so data with null selections and a LOADING
            // status switches the screen back to loading.
            var dataLoaded = false
            if (response != null) {
                setListState(ListState.RECEIVED_PREFERENCE_LIST)
                loadTrace?.stop()
                // The submit state is computed once the list arrives, because the selectedOptions
                // observer may already have run before any data existed.
                adapter?.submitList(response)
                jobRoleViewModel.selectedOptionsLive.value?.let {
                    binding?.secondaryActionButton?.isEnabled =
                        jobRoleViewModel.hasPreferenceOptionChanges(it)
                    dataLoaded = true
                }
            }
            if (!dataLoaded) {
                val status = resp?.status
                when (status) {
                    // Every failure status stops the trace and shows the retry row; other
                    // statuses, such as SUCCESS without data, leave the screen as it is.
                    ApiCallStatus.ERROR,
                    ApiCallStatus.FAILURE,
                    ApiCallStatus.NO_INTERNET -> {
                        loadTrace?.stop()
                        setListState(ListState.FAILED_PREFERENCE_LIST)
                    }

                    ApiCallStatus.IDLE,
                    ApiCallStatus.LOADING -> {
                        setListState(ListState.LOADING_PREFERENCE_LIST)
                    }

                    else -> {

                    }
                }
            }
        }

        jobRoleViewModel.toastEventLive.observe(
            viewLifecycleOwner,
            Event2.ConsumableEventObserver { pair ->
                if (pair.first.isNotEmpty()) {
                    binding?.let { b ->
                        val context = b.secondaryActionButton.context
                        val layoutBinding = IconTextRowBinding.inflate(
                            LayoutInflater.from(context)
                        )
                        val msg = pair.second?.ifEmpty { context.resources.getString(StringRes.defaultToastMessage) }
                        // Any type other than these two keeps the inflated layout's own icon and
                        // background.
                        when (pair.first) {
                            "info_toast" -> {
                                layoutBinding.iconImage.setImageResource(DrawableRes.icInfo)
                                layoutBinding.iconImage.setColorFilter(
                                    ContextCompat.getColor(
                                        context,
                                        ColorRes.infoIconTint
                                    ), PorterDuff.Mode.SRC_IN
                                )
                                layoutBinding.contentLayout.background = ContextCompat.getDrawable(
                                    context,
                                    DrawableRes.bgInfoToast
                                )
                            }

                            "warning_toast" -> {
                                layoutBinding.iconImage.setImageResource(DrawableRes.icWarning)
                                layoutBinding.iconImage.setColorFilter(
                                    ContextCompat.getColor(
                                        context,
                                        ColorRes.warningIconTint
                                    ), PorterDuff.Mode.SRC_IN
                                )
                                layoutBinding.contentLayout.background =
                                    ContextCompat.getDrawable(context, DrawableRes.bgWarningToast)
                            }
                        }
                        layoutBinding.labelText.text = msg
                        DebugLog.showViewToast(
                            context,
                            msg ?: "",
                            layoutBinding.root
                        )
                    }
                }
            }
        )

        jobRoleViewModel.showLoader.observe(viewLifecycleOwner) {
            // The loader flag also controls whether skip is offered, and submitSelections reads it
            // to choose between the info and warning toasts.
            binding?.actionButton?.visibility = if (it) View.VISIBLE else View.GONE
        }

        jobRoleViewModel.submitEvent.observe(viewLifecycleOwner) { result ->
            binding?.let { b ->
                when (result.status) {
                    ApiCallStatus.SUCCESS -> {
                        // Submit is re-enabled after success and after failure, so the user can
                        // retry; only LOADING disables it, which blocks a double submission.
                        b.secondaryActionButton.isEnabled = true
                        // A successful save ends the flow the same way skipping does.
                        profileResultViewModel.onSkip.value = true
                    }

                    ApiCallStatus.LOADING -> {
                        b.secondaryActionButton.isEnabled = false
                    }

                    ApiCallStatus.ERROR,
                    ApiCallStatus.FAILURE,
                    ApiCallStatus.NO_INTERNET -> {
                        b.secondaryActionButton.isEnabled = true
                    }

                    else -> {}
                }
            }
        }

        jobRoleViewModel.selectedOptionsLive.observe(viewLifecycleOwner) {
            // Submit is enabled only when the ViewModel reports differences from the saved
            // preferences. The text colour is then read back from that same enabled state, so the
            // colour always matches it.
            binding?.secondaryActionButton?.isEnabled =
                jobRoleViewModel.hasPreferenceOptionChanges(it)
            val isEnableBtnByChanges = binding?.secondaryActionButton?.isEnabled ?: false
            binding?.secondaryActionButton?.apply {
                setTextColor(
                    ContextCompat.getColorStateList(
                        this@AddRoleFragment.context ?: requireContext(),
                        if (isEnableBtnByChanges) ColorRes.enabledButtonText else ColorRes.disabledButtonText
                    )
                )
            }
        }
    }

    private fun setListState(state: ListState) {
        binding?.apply {
            when (state) {
                ListState.LOADING_PREFERENCE_LIST -> {
                    this.statusView.root.visibility = View.VISIBLE
                    this.headerRow.root.visibility = View.GONE
                    this.recyclerView.visibility = View.GONE
                }
                ListState.RECEIVED_PREFERENCE_LIST -> {
                    this.statusView.root.visibility = View.GONE
                    this.headerRow.root.visibility = View.GONE
                    this.recyclerView.visibility = View.VISIBLE
                }
                ListState.FAILED_PREFERENCE_LIST -> {
                    this.statusView.root.visibility = View.GONE
                    this.headerRow.root.visibility = View.VISIBLE
                    this.recyclerView.visibility = View.GONE
                }
            }
        }
    }

    internal fun submitSelections() {
        // A null map makes allEmpty false, so the method goes on and sends an empty update. An
        // empty but non-null map gives true, because all() holds on no values, and shows a toast
        // instead.
        val currentSelections = jobRoleViewModel.selectedOptionsLive.value
        
        // Check if all selections are empty. If so, show toast and return.
        val allEmpty = currentSelections?.values?.all { it.isEmpty() } ?: false
        if (allEmpty) {
            // When the loader is showing, a gentler info toast is used; otherwise a warning toast
            // asks the user to select something.
            if (jobRoleViewModel.showLoader.value == true) {
                jobRoleViewModel.toastEventLive.value =
                    Event2(Pair("info_toast", getString(StringRes.selectPreferenceInfo)))
            } else {
                jobRoleViewModel.toastEventLive.value =
                    Event2(Pair("warning_toast", getString(StringRes.selectPreferenceWarning)))
            }
            return
        }

        val updateMap: HashMap<String, List<Int>> = hashMapOf()

        // Sets are converted to lists for the update; for example "c1" mapped to {2, 5} becomes
        // "c1" mapped to [2, 5]. Keys that are not non-empty Strings are dropped, as in
        // buildSelectionBundle.
        jobRoleViewModel.selectedOptionsLive.value?.forEach { (categoryId: Any?, optionIds: Set<Int?>) ->
            if (categoryId is String && categoryId.isNotEmpty()) {
                updateMap[categoryId] = optionIds.filterNotNull()
            }
        }
        // The outcome of the save comes back through submitEvent, which updates the submit button
        // and finishes the flow on success.
        jobRoleViewModel.setPendingUpdates(updateMap)
    }

}
