/*
 * Runs the skills step of a job-profile form: it reads the previous form answers from its
 * arguments, asks the shared JobRoleV3ViewModel to load role skills for them, and shows the result
 * in a list. setSkillListState switches between the loading view, the error view and that list.
 * Both view models are scoped to the activity, so selections, update status and the
 * move-to-next-step signal are shared with the hosting flow. Submit sends the sorted selected
 * skill ids through setPendingUpdates, and a SUCCESS from getUpdateStatus advances the flow, while
 * Skip advances it directly. Back and Close ask to save first whenever the Submit button is
 * enabled, which follows hasRoleOptionChanges.
 */
package app.inject

import adapters.JobRoleSkillGroupAdapter
import analytics.AnalyticsEventsTracker
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsEventBuilder
import app.binding4.ContentListBinding
import app.binding4.IconTextRowBinding
import app.component.SimpleTitleDialog
import app.feed.events.DebouncedClickListener
import app.media.DebugLog
import app.premium.bindSteps
import app.tracking2.Event2
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import decoration.SpacingItemDecoration2
import lokal.feature.jobs.viewmodel.profile.JobProfileResultViewModel
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import resources.ColorRes
import resources.DimenRes
import resources.DrawableRes
import resources.StringRes
import javax.inject.Inject

class SkillSelectionFragment : HiltFragmentOne() {

    /**
     * _binding is non-null only between onCreateView and onDestroyView; binding exposes it as
     * nullable so that view access after the view is gone becomes a no-op instead of a crash.
     */
    private var _binding: ContentListBinding? = null
    private val binding get() = _binding
    private val jobRoleViewModel: JobRoleV3ViewModel by activityViewModels()
    private val profileResultViewModel: JobProfileResultViewModel by activityViewModels()
    /**
     * Must be assigned before onCreateView, which tracks the screen view through it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * Form answers passed in from the previous step; they are the argument for every skill load,
     * retries included, and when they are absent no load is ever requested.
     */
    private var previousFormData: List<@JvmSuppressWildcards Int>? = null
    /**
     * Falls back to "unknown" when the argument is missing or empty, and is sent as profile_source
     * with every analytics event.
     */
    private var source: String = "unknown"
    private var variant: String? = null
    /**
     * Read in onCreateView rather than onViewCreated because setupViews and the adapter
     * constructor both depend on it.
     */
    private var isEditFlow: Boolean = false

    private var adapter: JobRoleSkillGroupAdapter? = null
    /**
     * Performance trace started in onViewCreated; it is stopped when the skill list arrives, when
     * loading fails, and in onDestroyView.
     */
    private var loadTrace: Trace? = null

    /**
     * UI states of the skills screen:
     * - [LOADING_SKILL_LIST]: loading view shown, error view and list hidden.
     * - [RECEIVED_SKILL_LIST]: list shown, loading and error views hidden.
     * - [FAILED_SKILL_LIST]: error view (with retry button and error message) shown,
     *   loading view and list hidden.
     */
    enum class SkillListState {
        LOADING_SKILL_LIST,
        RECEIVED_SKILL_LIST,
        FAILED_SKILL_LIST
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ContentListBinding.inflate(inflater, container, false)
        isEditFlow = arguments?.getBoolean("is_job_profile_edit_flow") ?: false
        analyticsEventsTracker.trackScreen("skills_screen")
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadTrace?.stop()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Start tracing skill load time
        loadTrace = FirebasePerformance.getInstance().newTrace("skill_selection_form_load")
        loadTrace?.start()

        // Arguments are parsed before setupViews because the adapter captures source and variant
        // when it is constructed.
        previousFormData = arguments?.getIntegerArrayList("profile_form_data")?.toList()
        source = arguments?.getString("job_profile_source")?.takeIf { it.isNotEmpty() } ?: "unknown"
        variant = arguments?.getString("profile_variant")

        // Analytics: viewed skills page
        val viewEvent = buildAnalyticsEvent()
        analyticsEventsTracker.trackViewEvent("viewed_skills_page", viewEvent.bundle)

        // setupViews runs before the observers are attached so the adapter exists when the first
        // role-skill result is delivered; the observer calls the adapter with ?. and would skip
        // that update otherwise.
        setupViews()
        observeViewModels()

        // The load is requested last, after the observers are attached, and only when form data
        // was passed.
        previousFormData?.let {
            jobRoleViewModel.loadJobSeekerRoleSkillData(it)
        }
    }

    /**
     * Shows exactly one of the loading view, the error view and the skills list
     * inside the shared [ContentListBinding].
     */
    private fun setSkillListState(state: SkillListState) {
        // Inside ContentListBinding the footer holds the loading view and the header holds the
        // error view with its retry icon, matching the texts set in setupViews.
        val current = binding ?: return
        when (state) {
            SkillListState.LOADING_SKILL_LIST -> {
                current.footerBinding.root.visibility = View.VISIBLE
                current.headerBinding.root.visibility = View.GONE
                current.listView.visibility = View.GONE
            }
            SkillListState.RECEIVED_SKILL_LIST -> {
                current.footerBinding.root.visibility = View.GONE
                current.headerBinding.root.visibility = View.GONE
                current.listView.visibility = View.VISIBLE
            }
            SkillListState.FAILED_SKILL_LIST -> {
                current.footerBinding.root.visibility = View.GONE
                current.headerBinding.root.visibility = View.VISIBLE
                current.listView.visibility = View.GONE
            }
        }
    }

    private fun setupViews() {
        val current = binding ?: return

        // Edit flow hides the step indicator
        if (isEditFlow) {
            // In the edit flow the step indicator row is hidden; otherwise it is bound through
            // StepIndicatorBinder with the fixed arguments 3 and 3.
            current.filterBinding.root.visibility = View.GONE
        } else {
            bindSteps(current.filterBinding, 3, 3)
        }

        current.headerBinding.titleText.setText(getString(StringRes.skillListErrorMessage))
        current.footerBinding.messageText.setText(getString(StringRes.skillListLoadingMessage))

        setupRecyclerView()

        // Tapping the error view's icon is the retry: it logs tap_try_again and repeats the same
        // load with previousFormData, and nothing is reloaded when that list is null.
        current.headerBinding.iconImage.setOnClickListener(DebouncedClickListener { // Trace Retry button click
            analyticsEventsTracker.trackTapEvent(
                "tap_try_again",
                buildAnalyticsEvent().bundle
            )
            previousFormData?.let { jobRoleViewModel.loadJobSeekerRoleSkillData(it) }
        })

        // Secondary Button is the "Submit" button.
        current.secondaryButton.setOnClickListener(DebouncedClickListener {
            // Trace Submit button click
            analyticsEventsTracker.trackTapEvent(
                "tap_submit",
                buildAnalyticsEvent().putAll(buildSkillsBundle()).bundle
            )

            // submitSkills may only show a toast instead of saving; tap_submit is logged either
            // way.
            submitSkills()
        })

        current.imageView.setOnClickListener(DebouncedClickListener {
            // Trace Back/Close button click
            sendBackAnalytics()

            // An enabled Submit button means hasRoleOptionChanges reported changes, so Close
            // offers a save dialog, and no second dialog is stacked while one with the same tag is
            // visible. Its first callback submits and the second calls g() on the activity's back
            // dispatcher.
            val isEnabled = current.secondaryButton.isEnabled
            if (isEnabled) {
                val currentDialog = childFragmentManager.findFragmentByTag(SimpleTitleDialog.TAG)
                if (currentDialog == null || !currentDialog.isVisible) {
                    SimpleTitleDialog.newInstance(
                        getString(StringRes.saveChangesDialogTitle),
                        BackPressRunner(this@SkillSelectionFragment),
                        BackPressedDispatcherCallback(this@SkillSelectionFragment)
                    ).show(childFragmentManager, SimpleTitleDialog.TAG)
                }
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        })

        // Primary Button skips the skills step.
        current.primaryButton.setOnClickListener {
            analyticsEventsTracker.trackTapEvent(
                "tap_skip",
                buildAnalyticsEvent().putAll(buildSkillsBundle()).bundle
            )
            // Skip neither reads nor saves the selections; it calls q(true) on the shared
            // move-to-next-step object, the same call a successful update makes.
            profileResultViewModel.getMoveToNextStep().value = true
        }
    }

    /**
     * Same decision as the Close button, for a caller handling system back: returns true when
     * Submit is enabled and the dialog path is taken (even if a dialog is already showing), and
     * false to let the caller continue. Unlike Close, it logs no tap_back event.
     */
    fun onBackPressed(): Boolean {
        val secondary = binding?.secondaryButton
        val shouldIntercept = secondary?.isEnabled == true
        return if (shouldIntercept) {
            val currentDialog = childFragmentManager.findFragmentByTag(SimpleTitleDialog.TAG)
            if (currentDialog == null || !currentDialog.isVisible) {
                SimpleTitleDialog.newInstance(
                    getString(StringRes.saveChangesDialogTitle),
                    BackPressRunner(this@SkillSelectionFragment),
                    BackPressedDispatcherCallback(this@SkillSelectionFragment)
                ).show(childFragmentManager, SimpleTitleDialog.TAG)
            }
            true
        } else {
            false
        }
    }

    private fun setupRecyclerView() {
        adapter = JobRoleSkillGroupAdapter(
            analyticsEventsTracker,
            source,
            variant,
            jobRoleViewModel,
            isEditFlow
        )

        binding?.listView?.apply {
            layoutManager = LinearLayoutManager(context)

            // Calls l1(0) once for each decoration currently counted, before k attaches a single
            // SpacingItemDecoration2 built from the list spacing and inset dimensions.
            repeat(itemDecorationCount) {
                removeItemDecorationAt(0)
            }

            addItemDecoration(
                SpacingItemDecoration2(context, DimenRes.listItemSpacing, DimenRes.listItemInset, false, false)
            )

            adapter = this@SkillSelectionFragment.adapter
        }
        // The list starts empty; real roles arrive through the getRoleSkills observer.
        adapter?.updateRoles(emptyList())
    }

    internal fun submitSkills() {
        // Check if any selection exists
        val selections = jobRoleViewModel.selectedOptionsLive.value
        // A selection counts only if at least one entry has a non-empty list: for {1=[], 2=[5]}
        // the all-empty check is false, so hasSelections is true; for {1=[], 2=[]} it is false and
        // the toast path runs.
        val hasSelections = selections?.values?.all { it.isEmpty() } != true

        if (!hasSelections) {
            // With nothing selected, the toast is informational when Skip is offered and a warning
            // when it is not; both go through the toast event observed below, and nothing is
            // saved.
            if (jobRoleViewModel.skipVisibility.value == true) {
                jobRoleViewModel.toastEventLive.postValue(Event2(Pair("info_toast", getString(StringRes.noSkillSelectedInfo))))
            } else {
                jobRoleViewModel.toastEventLive.postValue(Event2(Pair("warning_toast", getString(StringRes.noSkillSelectedWarning))))
            }
            return
        }

        // Ids from all entries are merged and sorted ascending: {1=[7, 3], 2=[5]} gives [3, 5, 7].
        val finalIds = selections?.values?.flatten()?.filterNotNull()?.sortedWith { first, second -> first.compareTo(second) } ?: emptyList()

        val updates = HashMap<String, @JvmSuppressWildcards List<Int>>()
        updates["skills"] = finalIds
        // Only the request is handed over here; the outcome comes back through getUpdateStatus,
        // whose SUCCESS branch advances the flow.
        jobRoleViewModel.setPendingUpdates(updates)
    }

    private fun observeViewModels() {
        // Each text is replaced only when non-empty, so an empty value keeps whatever text is
        // already shown.
        jobRoleViewModel.secondaryMessage.observe(viewLifecycleOwner) {
            val current = binding ?: return@observe
            if (it.first.isNotEmpty()) {
                current.valueText.setText(it.first)
            }
            if (it.second.isNotEmpty()) {
                current.labelText.setText(it.second)
            }
        }

        jobRoleViewModel.roleSkillsLive.observe(viewLifecycleOwner) { res ->
            var isSuccess = false
            if (res != null) {
                res.data?.let { roles ->
                    setSkillListState(SkillListState.RECEIVED_SKILL_LIST)
                    loadTrace?.stop()

                    adapter?.updateRoles(roles)

                    val selectedOptions = jobRoleViewModel.selectedOptionsLive.value
                    if (selectedOptions != null) {
                        isSuccess = true
                        // Submit starts enabled only when hasRoleOptionChanges returns true for
                        // the current selections.
                        binding?.secondaryButton?.isEnabled = jobRoleViewModel.hasRoleOptionChanges(selectedOptions)
                    }
                }
            }

            if (!isSuccess) {
                res?.status?.let { status ->
                    when (status) {
                        ApiCallStatus.LOADING,
                        ApiCallStatus.IDLE -> {
                            setSkillListState(SkillListState.LOADING_SKILL_LIST)
                        }
                        ApiCallStatus.ERROR,
                        ApiCallStatus.FAILURE,
                        ApiCallStatus.NO_INTERNET -> {
                            // Failure also ends the load trace, so the trace measures time to
                            // either outcome.
                            loadTrace?.stop()
                            setSkillListState(SkillListState.FAILED_SKILL_LIST)
                        }
                        else -> {}
                    }
                }
            }
        }

        // In each event, first is the toast kind and second the message; events with an empty kind
        // are ignored, and a kind other than info_toast or warning_toast still shows with the
        // row's default icon and background.
        jobRoleViewModel.toastEventLive.observe(viewLifecycleOwner, Event2.ConsumableEventObserver { event ->
            if (event.first.isNotEmpty()) {
                binding?.secondaryButton?.let { anchorView ->
                    anchorView.context?.let { context ->
                        val toastBinding = IconTextRowBinding.inflate(LayoutInflater.from(context))
                        // An empty message becomes the default toast string; a null one stays
                        // null, which leaves the label empty and passes an empty string to
                        // showViewToast.
                        val message = event.second?.let {
                            if (it.isEmpty()) {
                                context.resources.getString(StringRes.defaultToastMessage)
                            } else {
                                it
                            }
                        }

                        when (event.first) {
                            "info_toast" -> {
                                toastBinding.iconImage.setImageResource(
                                    DrawableRes.infoToastIcon
                                )
                                toastBinding.iconImage.setColorFilter(ContextCompat.getColor(
                                    context,
                                    ColorRes.infoToastIconTint
                                ),
                                    PorterDuff.Mode.SRC_IN)
                                toastBinding.contentLayout.background = ContextCompat.getDrawable(context,
                                    DrawableRes.infoToastBackground)
                            }
                            "warning_toast" -> {
                                toastBinding.iconImage.setImageResource(DrawableRes.warningToastIcon)
                                toastBinding.iconImage.setColorFilter(ContextCompat.getColor(
                                    context,
                                    ColorRes.warningToastIconTint
                                ),
                                    PorterDuff.Mode.SRC_IN)
                                toastBinding.contentLayout.background = ContextCompat.getDrawable(context,
                                    DrawableRes.warningToastBackground)
                            }
                        }
                        toastBinding.labelText.text = message
                        DebugLog.showViewToast(context, message ?: "", toastBinding.root)
                    }
                }
            }
        })

        jobRoleViewModel.skipVisibility.observe(viewLifecycleOwner) {
            // The primary (Skip) button is shown only while the view model reports skip as
            // visible.
            binding?.primaryButton?.visibility = if (it!!) View.VISIBLE else View.GONE
        }

        jobRoleViewModel.submitEvent.observe(viewLifecycleOwner) { res ->
            val current = binding ?: return@observe
            // Submit is disabled while an update is in flight and enabled again on success or any
            // error, so the user can retry after a failure.
            when (res.status) {
                ApiCallStatus.LOADING -> current.secondaryButton.isEnabled = false
                ApiCallStatus.SUCCESS -> {
                    current.secondaryButton.isEnabled = true
                    // Only a successful update moves the flow to the next step.
                    profileResultViewModel.getMoveToNextStep().value = true
                }
                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE,
                ApiCallStatus.NO_INTERNET -> current.secondaryButton.isEnabled = true
                else -> {}
            }
        }

        // Every selection change recomputes whether Submit is enabled, then sets its text color
        // from that flag, using the enabled or disabled color resource.
        jobRoleViewModel.selectedOptionsLive.observe(viewLifecycleOwner) { selections ->
            binding?.secondaryButton?.isEnabled = jobRoleViewModel.hasRoleOptionChanges(selections!!)

            // Change text color based on enabled state
            val isEnabled = binding?.secondaryButton?.isEnabled == true
            if (isEnabled) {
                binding?.secondaryButton?.setTextColor(ContextCompat.getColorStateList(context ?: requireContext(), ColorRes.submitEnabledTextColor))
            } else {
                binding?.secondaryButton?.setTextColor(ContextCompat.getColorStateList(context ?: requireContext(), ColorRes.submitDisabledTextColor))
            }
        }
    }

    private fun buildAnalyticsEvent(): AnalyticsEventBuilder {
        // A fresh builder per call lets each event add its own keys without affecting other
        // events; is_edit is sent as the string "true" or "false".
        return AnalyticsEventBuilder()
            .putString("profile_source", source)
            .putString("is_edit", isEditFlow.toString())
            .setCategoryNameEng("jobs")
    }

    private fun buildSkillsBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("page", "skills")
        // skill_id holds the whole selection map's toString, for example "{1=[3, 5]}".
        bundle.putString("skill_id", jobRoleViewModel.selectedOptionsLive.value.toString())

        val selections = jobRoleViewModel.selectedOptionsLive.value
        // all_info_filled is "true" for a non-empty map, "false" for an empty one and "null" when
        // no map exists yet.
        bundle.putString("all_info_filled", selections?.isNotEmpty().toString())
        return bundle
    }

    private fun sendBackAnalytics() {
        val event = buildAnalyticsEvent()
            .putString("page", "roles")
            .putString("role_id", jobRoleViewModel.currentRolesLive.value?.map { it.id }.toString())
        val selections = jobRoleViewModel.selectedOptionsLive.value

        analyticsEventsTracker.trackTapEvent(
            "tap_back",
            event
                .putString("all_info_filled", (!(selections != null && selections.size == 0)).toString())
                .bundle
        )
    }

    companion object {
        /**
         * The class's simple name, usable as a fragment tag.
         */
        val TAG: String = SkillSelectionFragment::class.java.simpleName

        /**
         * All values go into the arguments bundle and are read back under the same keys in
         * onCreateView and onViewCreated; a null isEditFlow is read back as false.
         */
        fun newInstance(
            previousFormData: ArrayList<Int>,
            source: String,
            variant: String?,
            isEditFlow: Boolean? = false
        ): SkillSelectionFragment {
            return SkillSelectionFragment().apply {
                arguments = bundleOf(
                    "job_profile_source" to source,
                    "profile_variant" to variant,
                    "is_job_profile_edit_flow" to isEditFlow
                ).apply {
                    // The id list is stored with putIntegerArrayList to match the
                    // getIntegerArrayList read in onViewCreated.
                    putIntegerArrayList("profile_form_data", previousFormData)
                }
            }
        }
    }
}
