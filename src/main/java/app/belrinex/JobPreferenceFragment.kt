/*
 * Shows a job seeker's preferences as a form and saves them: job categories, job roles, work
 * locations, job type, shift timing and work time. The JobPreferenceModel arrives in the "source"
 * argument and is drawn by bindJobPreference. The fragment then acts as the callback target for
 * chip adapters and selection dialogs, and each callback keeps the shared selected-id sets, the
 * single-choice ids and the model's `selected` flags in step. The done button turns that state
 * into a JobPreferenceUserCreatedModel, which is validated when a classified or mandatory profile requires
 * it and then handed to JobPreferenceViewModel. The view-model's save result updates stored
 * preference flags and notifies the ResetListener. onViewCreated must run setupChipRecyclers
 * before observeViewModel, because binding fills adapters that must already exist.
 */
package app.belrinex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import commonres.R
import app.binding4.DetailScreenBinding3
import ui.decoration.EdgeSpacingDecoration
import events.ItemEventListener
import javax.inject.Inject
import adapters.ContentAdapter
import adapters.ContentValueAdapter
import adapters.JobCategoryMultiSelectDialog
import adapters.StateListAdapter
import app.jobseeker.JobPreferenceType
import app.jobseeker.SeekerPreferenceManager
import app.analytics4.SeekerPreferenceStatus
import app.component.StateSelectionDialog
import lokal.feature.jobs.datamodels.jobSeeker.JobRolesModel
import lokal.feature.jobs.viewmodel.JobPreferenceViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobPreferenceModel
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.State
import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager
import lokal.libraries.common.utils.PrefUtils
import app.feed.events.ResetListener
import belrinex.JobPreferenceUserCreatedModel
import app.apicache.ApiCache
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.media.DeviceInfoUtils
import app.media.isValidIndex

/**
 * The JobPreferenceFragment lets user add/edit job preferences..Displays through Classifieds as well
 */

class JobPreferenceFragment : HiltInjectedFragment(), ItemEventListener,
        StateListAdapter.OnStateClickListener, ContentAdapter.ContentClickListener, View.OnClickListener,
        StateSelectionDialog.SelectionListener, JobCategoryMultiSelectDialog.SelectionListener {
    /**
     * Inflated in onCreateView; every view access below assumes onCreateView has already run.
     */
    private lateinit var binding: DetailScreenBinding3
    /**
     * Single-choice chip adapters for job type, work time and shift timing; setupChipRecyclers
     * creates them with empty lists and bindJobPreference fills them.
     */
    private var jobTypeAdapter: ContentValueAdapter? = null
    private var workTimeAdapter: ContentValueAdapter? = null
    private  var shiftTimingAdapter : ContentValueAdapter? = null
    /**
     * Ids of the chosen multi-select items. LinkedHashSet drops duplicates and keeps selection
     * order, so the lists sent on save follow the order items were picked; an item without an id
     * is stored as -1.
     */
    private val selectedCategoryIds: MutableSet<Int> = LinkedHashSet()
    private val selectedRoleIds: MutableSet<Int> = LinkedHashSet()
    private val selectedLocationIds: MutableSet<Int> = LinkedHashSet()
    /**
     * Created either while binding or lazily by the dialog callbacks when binding skipped that
     * section.
     */
    private var workLocationAdapter: StateListAdapter? = null
    private var jobCategoryAdapter: ContentAdapter? = null
    private var jobRoleAdapter: ContentAdapter? = null

    /**
     * Set by newInstance and notified once after a successful save.
     */
    var clickListener: ResetListener? = null
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    /**
     * Server-supplied form definition; its contentValues and states lists are mutated in place to
     * track `selected` flags.
     */
    private var jobPreferenceModel: JobPreferenceModel? = null
    /**
     * Read from the "classified_extra" argument; when present the form is validated, and a
     * successful save also marks the seeker preferences as fully filled.
     */
    private var classified: Classified? = null
    /**
     * Either empty or "*", appended to every section title to mark required fields.
     */
    private var requiredSuffix = ""
    private val viewModel: JobPreferenceViewModel by viewModels()
    /**
     * Cached roles response; onRolesSelected indexes into it, so the dialog's positions must match
     * this list.
     */
    private var jobRoles: JobRolesModel? = null
    private var isProfileMandatory = false
    /**
     * Ids set by onRangeChanged; -1 means the tapped item had no id and is sent as null on save.
     */
    private var workTimeId : Int?= null
    private var shiftTimingId: Int? = null
    private var jobTypeId : Int? = null
    /**
     * Ids reported through onItemChanged; validateAndSave accepts either these or the ids above as
     * proof that a single-choice section was answered.
     */
    private var shiftTimingSelection: Int? = null
    private var workTimeSelection :Int? = null
    private  var jobTypeSelection :Int? = null

    /**
     * Records the profile view, binds the model from the "source" argument and registers the
     * view-model observers. All of them use viewLifecycleOwner, so they stop when the view is
     * destroyed.
     */
    private fun observeViewModel() {
        trackViewedProfile()

        // A missing "source" argument makes bindJobPreference return early, leaving every section
        // empty.
        bindJobPreference(arguments?.getParcelable("source"))

        // The status is read only through its current value inside the response observers below;
        // this observer only keeps the fragment subscribed to it.
        viewModel.jobRolesLoadStatus.observe(viewLifecycleOwner) { }

        // A response is cached only if the status already reads SUCCESS when the response arrives;
        // otherwise jobRoles keeps its earlier value.
        viewModel.jobRolesResponse.observe(viewLifecycleOwner) { jobRoles ->
            viewModel.jobRolesLoadStatus.value?.let { status ->
                if (status == ApiCallStatus.SUCCESS && jobRoles != null) {
                    this.jobRoles = jobRoles
                }
            }
        }

        viewModel.saveJobPreferenceStatus.observe(viewLifecycleOwner) { }

        // Runs on every save response but acts only when the save status is SUCCESS.
        viewModel.saveJobPreferenceResponse.observe(viewLifecycleOwner) {
            viewModel.saveJobPreferenceStatus.value?.let { status ->
                if (status == ApiCallStatus.SUCCESS) {
                    // Only saves started from a classified update the seeker preference manager,
                    // setting the status to FULLY_FILLED and the count to -1.
                    classified?.let {
                        val seekerPreferenceManager =
                            SeekerPreferenceManager
                        seekerPreferenceManager.fetchStatus =
                            SeekerPreferenceStatus.FULLY_FILLED
                        seekerPreferenceManager.count = -1
                    }
                    // This flag is read back in onClick to decide updateUser, so after the first
                    // successful save later saves are sent as updates.
                    PrefUtils.putBoolean(context, "job_preference_form_filled", true)
                    ApiCache.clear()
                    // The flag lives in the companion object, and onClick clears it before each
                    // save, so onReset fires at most once per save even if the response is
                    // delivered again.
                    if (!isJobPreferenceSaved) {
                        isJobPreferenceSaved = true
                        clickListener?.onReset()
                    }
                }
            }
        }
    }

    /**
     * Checks mandatory sections in screen order and stops at the first empty one, showing its
     * error and focusing it. The model is sent to the view-model only when every mandatory section
     * passes.
     */
    private fun validateAndSave(jobPreferenceModel2: JobPreferenceUserCreatedModel) {
        // Errors and red underlines from an earlier attempt are cleared first, so only the current
        // first failure is shown.
        binding.btmText.visibility = View.GONE
        binding.btmSecondText.visibility = View.GONE
        binding.btmThirdText.visibility = View.GONE
        binding.numSelectedTv.visibility = View.GONE
        binding.priceTv.visibility = View.GONE
        binding.benefitsTextTv.visibility = View.GONE
        this.context?.let {
            binding.selectedItem.background = ContextCompat.getDrawable(it, R.drawable.line)
            binding.selectedTextTv.background = ContextCompat.getDrawable(it, R.drawable.line)
            binding.selectedItemTv.background = ContextCompat.getDrawable(it, R.drawable.line)
        }
        // Each rule applies only when the server marks that section mandatory; a null section or a
        // null isMandatory is treated as optional.
        if (jobPreferenceModel?.jobCategory?.isMandatory == true) {
            if (jobPreferenceModel2.jobCategory.isNullOrEmpty()) {
                this.context?.let {
                    binding.selectedItem.background = ContextCompat.getDrawable(it, R.drawable.line_red)
                }
                binding.btmText.visibility = View.VISIBLE
                binding.selectedItem.requestFocus()
                return
            }
        }
        if (jobPreferenceModel?.jobRole?.isMandatory == true) {
            if (jobPreferenceModel2.jobRole.isNullOrEmpty()) {
                this.context?.let {
                    binding.selectedTextTv.background = ContextCompat.getDrawable(it, R.drawable.line_red)
                }
                binding.btmSecondText.visibility = View.VISIBLE
                binding.selectedTextTv.requestFocus()
                return
            }
        }
        if (jobPreferenceModel?.locations?.isMandatory == true) {
            if (jobPreferenceModel2.locations.isNullOrEmpty()) {
                this.context?.let {
                    binding.selectedItemTv.background = ContextCompat.getDrawable(it, R.drawable.line_red)
                }
                binding.btmThirdText.visibility = View.VISIBLE
                binding.selectedItemTv.requestFocus()
                return
            }
        }
        // A single-choice section passes if either the built model carries an id or onItemChanged
        // reported one. For example, a null jobType with jobTypeSelection 7 still passes.
        if (jobPreferenceModel?.jobType?.isMandatory == true) {
            if (jobPreferenceModel2.jobType == null && jobTypeSelection == null) {
                binding.numSelectedTv.visibility = View.VISIBLE
                binding.customizationRv.requestFocus()
                return
            }
        }
         if (jobPreferenceModel?.workTime?.isMandatory== true ) {
            if (jobPreferenceModel2.workTime == null && workTimeSelection == null) {
                binding.priceTv.visibility = View.VISIBLE
                binding.benefitsRecyclerView.requestFocus()
                return
            }
        }
           if (jobPreferenceModel?.shiftTiming?.isMandatory == true ) {
            if (jobPreferenceModel2.shiftTiming == null && shiftTimingSelection== null) {
                binding.benefitsTextTv.visibility = View.VISIBLE
                binding.faqRecyclerView.requestFocus()
                return
            }
        }
        // Without a bound model there is nothing to check against, so the save is skipped
        // silently.
        if (jobPreferenceModel != null) {
            viewModel.saveOrUpdateJobPreference(jobPreferenceModel2)
        }
    }

    /**
     * Sets up the three single-choice chip lists with empty adapters; bindJobPreference later
     * fills them through updateContents.
     */
    private fun setupChipRecyclers() {
        jobTypeAdapter = ContentValueAdapter(ArrayList(),context, this, JobPreferenceType.JOB_TYPE)
        val layoutManager = ChipsLayoutManager.newBuilder(this.context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build()
        // One decoration instance is shared by all three recyclers; each recycler gets its own
        // layout manager, since a layout manager can serve only one RecyclerView.
        val chipSpacingDecoration = EdgeSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.in_between_margin),
                resources.getDimensionPixelOffset(R.dimen.in_between_margin))
        binding.customizationRv.addItemDecoration(chipSpacingDecoration)
        binding.customizationRv.layoutManager = layoutManager
        binding.customizationRv.adapter = jobTypeAdapter

        shiftTimingAdapter = ContentValueAdapter(ArrayList() , context,this,JobPreferenceType.SHIFT_TIMING)
        val layoutManager2 = ChipsLayoutManager.newBuilder(this.context)
            .setOrientation(ChipsLayoutManager.HORIZONTAL)
            .build()
        binding.faqRecyclerView.addItemDecoration(chipSpacingDecoration)
        binding.faqRecyclerView.layoutManager = layoutManager2
        binding.faqRecyclerView.adapter = shiftTimingAdapter

        workTimeAdapter = ContentValueAdapter(ArrayList(), context,this, JobPreferenceType.WORK_TIME)
        val layoutManager3 = ChipsLayoutManager.newBuilder(this.context)
            .setOrientation(ChipsLayoutManager.HORIZONTAL)
            .build()
        binding.benefitsRecyclerView.addItemDecoration(chipSpacingDecoration)
        binding.benefitsRecyclerView.layoutManager = layoutManager3
        binding.benefitsRecyclerView.adapter = workTimeAdapter
    }

    /**
     * Sends a "viewed_profile" event whose utm source is the "screen_name" argument.
     */
    private fun trackViewedProfile() {
        val arguments = arguments
        val analyticsEventBuilder =
            AnalyticsEventBuilder().setJobPrefSource(arguments?.getString("screen_name"))
                .setFormPageNo(3)
        analyticsEventsTracker.track("viewed_profile", analyticsEventBuilder.build())
    }

    /**
     * The event name depends on the entry screen: "jobs_profile_edit" sends
     * "tap_profile_edit_done", and any other or missing screen name sends "tap_profile_done".
     */
    private fun trackProfileDone() {
        val analyticsEventBuilder =
            AnalyticsEventBuilder().setFormPageNo(3)
        val event: String =
            if ("jobs_profile_edit" == arguments?.getString("screen_name")) {
                "tap_profile_edit_done"
            } else {
                "tap_profile_done"
            }
        analyticsEventsTracker.track(event, analyticsEventBuilder.build())
    }

    /**
     * The footer always shows full progress, whatever has been filled in.
     */
    private fun showProfileProgress() {
        binding.btmRegStatusContainer.progressBar.progress = 100
        binding.btmRegStatusContainer.statusView.text = getString(R.string.job_pref_profile_complete_progress)
    }


    /**
     * Hides the category section when it has no title or no options. Otherwise it seeds
     * selectedCategoryIds and the chip list from items the server already marked selected, and
     * shows a counter on the category picker.
     */
    private fun showJobCategories(title: String?, jobCategories: List<ContentValue>?) {
        if (title == null || jobCategories == null ||jobCategories.isEmpty()) {
            binding.choiceTextTv.visibility = View.GONE
            binding.checkboxListRecyclerView.visibility = View.GONE
        } else {
            binding.choiceTextTv.text = title.plus(requiredSuffix)
            val selectedContentValues: MutableList<ContentValue> = ArrayList()
            for (jobCategory in jobCategories) {
                if (jobCategory.selected == true) {
                    // Ids are added and never cleared here, so binding twice keeps the union of
                    // both passes.
                    selectedCategoryIds.add(jobCategory.id ?: -1)
                    selectedContentValues.add(jobCategory)
                }
            }
            jobCategoryAdapter = ContentAdapter(selectedContentValues, this, JobPreferenceType.JOB_CATEGORY)
            val layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build()
            // The decoration is added only once, so repeated binding does not stack the chip
            // spacing.
            if (binding.checkboxListRecyclerView.itemDecorationCount == 0) {
                val chipSpacingDecoration = EdgeSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.additional_locations_margin),
                        resources.getDimensionPixelOffset(R.dimen.additional_locations_margin))
                binding.checkboxListRecyclerView.addItemDecoration(chipSpacingDecoration)
            }
            binding.checkboxListRecyclerView.layoutManager = layoutManager
            binding.checkboxListRecyclerView.adapter = jobCategoryAdapter
            // Counter example: two preselected categories give "2 " followed by the selected-label
            // string; none gives the prompt text.
            if (selectedContentValues.isEmpty()) {
                binding.selectedItem.text = getString(R.string.job_pref_select_job_category)
            } else {
                binding.selectedItem.text =
                        selectedContentValues.size.toString().plus(
                                " ${
                                    getString(R.string.job_pref_select_job_category_selected)
                                }")
            }
        }
    }

    /**
     * Makes the role section visible whenever a title exists, even with no roles. It is also
     * called after categories are chosen, so selected roles are added to selectedRoleIds without
     * clearing earlier ones.
     */
    private fun showJobRoles(title: String?, jobRoles: List<ContentValue>?) {
        if (title != null) {
            binding.titleTv.visibility = View.VISIBLE
            binding.selectedTextTv.visibility = View.VISIBLE
            binding.titleTv.text = title.plus(requiredSuffix).toString()
            val selectedContentValues: MutableList<ContentValue> = ArrayList()
            if (jobRoles != null) {
                for (jobRole in jobRoles) {
                    if (jobRole.selected == true) {
                        // A role without an id is recorded as -1, like the other sections.
                        selectedRoleIds.add(jobRole.id ?: -1)
                        selectedContentValues.add(jobRole)
                    }
                }
            }

            jobRoleAdapter = ContentAdapter(selectedContentValues, this, JobPreferenceType.JOB_ROLE)
            val layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build()
            if (binding.recommendedRv.itemDecorationCount == 0) {
                val chipSpacingDecoration = EdgeSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.additional_locations_margin),
                        resources.getDimensionPixelOffset(R.dimen.additional_locations_margin))
                binding.recommendedRv.addItemDecoration(chipSpacingDecoration)
            }
            binding.recommendedRv.layoutManager = layoutManager
            binding.recommendedRv.adapter = jobRoleAdapter
            // Same counter rule as categories: zero selected shows the role prompt, otherwise the
            // count plus the selected label.
            if (selectedContentValues.isEmpty()) {
                binding.selectedTextTv.text = getString(R.string.job_pref_select_job_roles)
            } else {
                binding.selectedTextTv.text =
                        selectedContentValues.size.toString().plus(
                                " ${
                                    getString(R.string.job_pref_select_job_category_selected)
                                }")
            }
        }
    }

    /**
     * Works like showJobCategories, but for State items and the location picker, whose counter
     * uses a location-specific label.
     */
    private fun showWorkLocations(title: String?, states: List<State>?) {
        if (title == null || states == null || states.isEmpty()) {
            binding.sectionTitle.visibility = View.GONE
            binding.contactsRecyclerView.visibility = View.GONE
        } else {
            binding.sectionTitle.text = title.plus(requiredSuffix)
            val selectedStates: MutableList<State> = ArrayList()
            for (state in states) {
                if (state.selected == true) {
                    // States without an id contribute -1 to the location ids.
                    selectedLocationIds.add(state.id ?: -1)
                    selectedStates.add(state)
                }
            }
            workLocationAdapter = StateListAdapter(selectedStates, context, this)
            val layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build()
            if (binding.contactsRecyclerView.itemDecorationCount == 0) {
                val chipSpacingDecoration = EdgeSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.additional_locations_margin),
                        resources.getDimensionPixelOffset(R.dimen.additional_locations_margin))
                binding.contactsRecyclerView.addItemDecoration(chipSpacingDecoration)
            }
            binding.contactsRecyclerView.layoutManager = layoutManager
            binding.contactsRecyclerView.adapter = workLocationAdapter
            if (selectedStates.isEmpty()) {
                binding.selectedItemTv.text = getString(R.string.job_pref_select_locations)
            } else {
                binding.selectedItemTv.text =
                        selectedStates.size.toString().plus(
                                " ${
                                    getString(R.string.job_pref_select_job_category_location_selected)
                                }")
            }
        }
    }

    /**
     * Only these four views route to onClick; the chip lists report through the adapter callbacks.
     */
    private fun setClickListeners() {
        binding.selectedItem.setOnClickListener(this)
        binding.selectedTextTv.setOnClickListener(this)
        binding.selectedItemTv.setOnClickListener(this)
        binding.actionButtonContainer.actionButton.setOnClickListener(this)
    }

    /**
     * Fills every section from the model. It must run after setupChipRecyclers and after
     * requiredSuffix is set, or adapters stay empty and titles lack the marker.
     */
    private fun bindJobPreference(jobPreferenceModel: JobPreferenceModel?) {
        if (jobPreferenceModel == null) {
            return
        }
        // Stored before any section is drawn, because the chip and dialog callbacks read the model
        // from this field.
        this.jobPreferenceModel = jobPreferenceModel
        showProfileProgress()
        val title: String?
        binding.infoTextTv.text =
            resources.getString(R.string.job_pref_ff_text).plus(
                " ${
                    DeviceInfoUtils.getStateNameLocalized(context)
                }")
        // A section without a title falls back to the generic other-details heading, still
        // followed by the required marker.
        binding.instructionTextTv.text = (jobPreferenceModel.jobType?.title?: context?.resources?.getString(R.string.job_preference_other_details_heading)).plus(requiredSuffix)
        jobTypeAdapter?.updateContents(jobPreferenceModel.jobType?.contentValues)
        binding.priceTextTv.text = (jobPreferenceModel.shiftTiming?.title?: context?.resources?.getString(R.string.job_preference_other_details_heading)).plus(requiredSuffix)
        shiftTimingAdapter?.updateContents (jobPreferenceModel.shiftTiming?.contentValues)
        binding.faqTextTv.text = (jobPreferenceModel.workTime?.title?: context?.resources?.getString(R.string.job_preference_other_details_heading)).plus(requiredSuffix)
        workTimeAdapter?.updateContents(jobPreferenceModel.workTime?.contentValues)

        title = jobPreferenceModel.locations?.title
        showWorkLocations(title, jobPreferenceModel.locations?.states)

        showJobCategories(jobPreferenceModel.jobCategory?.title, jobPreferenceModel.jobCategory?.contentValues)

        // The role section is drawn only when the model already carries role options; otherwise it
        // appears later through onCategoriesSelected or onRolesSelected.
        if (this.jobPreferenceModel?.jobRole?.contentValues == null || this.jobPreferenceModel?.jobRole?.contentValues?.isEmpty() == true) {
            return
        }
        showJobRoles(this.jobPreferenceModel?.jobRole?.title,
                this.jobPreferenceModel?.jobRole?.contentValues)
    }

    /**
     * Moves the single selection in one chip list: value is the new position and preValue the old
     * one, with -1 meaning nothing was chosen before. For example, preValue 2 and value 0 clear
     * item 2, mark item 0, refresh both rows and store item 0's id.
     */
    override fun onRangeChanged(value: Int, preValue: Int, type: JobPreferenceType) {
        when (type) {
            JobPreferenceType.WORK_TIME -> {
                // Skipping -1 keeps get() from being called with a negative index on the first
                // pick.
                if (preValue != -1) {
                    val deSelect = jobPreferenceModel?.workTime?.contentValues?.get(preValue)
                    deSelect?.selected = false
                    workTimeAdapter?.notifyItemChanged(preValue)
                }
                val select = jobPreferenceModel?.workTime?.contentValues?.get(value)
                select?.selected = true
                workTimeAdapter?.notifyItemChanged(value)
                // A missing id is stored as -1, which onClick turns into null on save.
                workTimeId = jobPreferenceModel?.workTime?.contentValues?.get(value)?.id ?: -1
            }
            JobPreferenceType.SHIFT_TIMING -> {
                if (preValue != -1) {
                    val deSelect = jobPreferenceModel?.shiftTiming?.contentValues?.get(preValue)
                    deSelect?.selected = false
                    shiftTimingAdapter?.notifyItemChanged(preValue)
                }
                val select = jobPreferenceModel?.shiftTiming?.contentValues?.get(value)
                select?.selected = true
                shiftTimingAdapter?.notifyItemChanged(value)
                shiftTimingId = jobPreferenceModel?.shiftTiming?.contentValues?.get(value)?.id ?: -1
            }
            JobPreferenceType.JOB_TYPE -> {
                if (preValue != -1) {
                    val deSelect = jobPreferenceModel?.jobType?.contentValues?.get(preValue)
                    deSelect?.selected = false
                    jobTypeAdapter?.notifyItemChanged(preValue)
                }
                val select = jobPreferenceModel?.jobType?.contentValues?.get(value)
                select?.selected = true
                jobTypeAdapter?.notifyItemChanged(value)
                jobTypeId = jobPreferenceModel?.jobType?.contentValues?.get(value)?.id ?: -1
            }
            else -> {}
        }
    }

    /**
     * Removes one chip from the category or role list. The removal happens only if the chip at
     * position still has contentValueId, so a stale position cannot drop a different item. Any
     * type other than JOB_CATEGORY is handled as a role.
     */
    override fun onChipRemoved(
            contentValueId: Int,
            position: Int,
            contentList: MutableList<ContentValue>,
            jobPreference: JobPreferenceType,
    ) {
        if (position == -1 || !contentList.isValidIndex(position)) {
            return
        }
        // Removing a category also updates its id set, and hides the role section once no category
        // is left.
        if (jobPreference == JobPreferenceType.JOB_CATEGORY) {
            val valueId: Int? = contentList[position].id
            if (valueId != null && valueId == contentValueId) {
                selectedCategoryIds.remove(contentValueId)
                contentList.removeAt(position)
                jobCategoryAdapter?.notifyItemRemoved(position)
                if (selectedCategoryIds.isEmpty()) {
                    binding.titleTv.visibility = View.GONE
                    binding.selectedTextTv.visibility = View.GONE
                }
                // The model's `selected` flag is cleared as well, so the category dialog opens
                // with that item unticked next time.
                val selectedChoices = this.jobPreferenceModel?.jobCategory?.contentValues ?: emptyList()
                for (selectedChoice in selectedChoices) {
                    val cValueId = selectedChoice.id
                    if (cValueId != null && cValueId == contentValueId) {
                        selectedChoice.selected = false
                        break
                    }
                }
            }
            // With the last category gone, role chips are cleared too, because roles are shown
            // only under a chosen category.
            if (contentList.isEmpty()) {
                selectedRoleIds.clear()
                jobRoleAdapter?.clearItems()
            }
        } else {
            // Role removal updates only the id set, the chip list and the adapter; the role's
            // `selected` flag in the model is left as it is.
            val valueId: Int? = contentList[position].id
            if (valueId != null && valueId == contentValueId) {
                selectedRoleIds.remove(contentValueId)
                contentList.removeAt(position)
                jobRoleAdapter?.notifyItemRemoved(position)
            }
        }
        // Counter example: removing one of three category chips leaves "2 " plus the selected
        // label; removing the last one restores the prompt.
        if (jobPreference == JobPreferenceType.JOB_CATEGORY) {
            if (contentList.isEmpty()) {
                binding.selectedItem.text = getString(R.string.job_pref_select_job_category)
            } else {
                binding.selectedItem.text = contentList.size.toString().plus(" ${
                    getString(R.string.job_pref_select_job_category_selected)
                }")
            }
        } else {
            if (contentList.isEmpty()) {
                binding.selectedTextTv.text = getString(R.string.job_pref_select_job_role)
            } else {
                binding.selectedTextTv.text = contentList.size.toString().plus(" ${
                    getString(R.string.job_pref_select_job_category_selected)
                }")
            }
        }
    }

    /**
     * Removes one location chip when its id still matches, clears that state's `selected` flag in
     * the model and refreshes the location counter.
     */
    override fun onStateClick(
            contentValueId: Int,
            position: Int,
            states: List<State>?,
    ) {
        val stateList = states as? MutableList<State> ?: return
        if (position == -1 || !stateList.isValidIndex(position)) {
            return
        }
        val valueId: Int? = stateList[position].id
        if (valueId != null && valueId == contentValueId) {
            selectedLocationIds.remove(contentValueId)
            stateList.removeAt(position)
            workLocationAdapter?.notifyItemRemoved(position)
        }
        // This flag reset runs even when the id check above did not match, so any state with that
        // id is unticked.
        val selectedChoices = this.jobPreferenceModel?.locations?.states ?: emptyList()
        for (selectedChoice in selectedChoices) {
            val cValueId = selectedChoice.id
            if (cValueId != null && cValueId == contentValueId) {
                selectedChoice.selected = false
                break
            }
        }
        // Empty shows the location prompt; otherwise the count plus the location label, for
        // example "1 " and the label.
        if (stateList.isEmpty()) {
            binding.selectedItemTv.text = getString(R.string.job_pref_select_locations)
        } else {
            binding.selectedItemTv.text = stateList.size.toString().plus(" ${
                getString(R.string.job_pref_select_job_category_location_selected)
            }")
        }
    }

    /**
     * Receives the role dialog's result as a map from position in the cached role list to checked
     * state. It rebuilds selectedRoleIds and the role chips from the ticked entries and writes
     * each entry's flag back to the model.
     */
    override fun onRolesSelected(contentMap: Map<Int, Boolean>) {
        // Uses the latest roles response when the load succeeded; otherwise the earlier cached
        // value is kept, and with no cache nothing happens.
        viewModel.jobRolesLoadStatus.value?.let {
            if (it == ApiCallStatus.SUCCESS) {
                viewModel.jobRolesResponse.value?.let { model ->
                    this.jobRoles = model
                }
            }
        }
        this.jobRoles?.let { model ->
            context?.let {
                // An empty result leaves earlier selections untouched, because the return comes
                // before the ids are cleared.
                if (contentMap.isEmpty()) return
                val builder: MutableList<ContentValue> = ArrayList()
                // The set is cleared and rebuilt, so roles left out of the map count as
                // deselected. For example, {0=true, 3=false} leaves only item 0's id.
                selectedRoleIds.clear()
                for ((key, value) in contentMap) {
                    if (value) {
                        selectedRoleIds.add((model.jobRole?.contentValues?.get(key))?.id ?: -1)
                        (model.jobRole?.contentValues?.get(key))?.let { builder.add(it) }
                    }
                    val jobRole = model.jobRole?.contentValues?.get(key)
                    jobRole?.selected = value
                }
                // The role list may never have been drawn if binding skipped it, so the adapter is
                // created here on first use; otherwise its items are replaced.
                if (jobRoleAdapter == null) {
                    jobRoleAdapter = ContentAdapter(builder, this, JobPreferenceType.JOB_ROLE)
                    val layoutManager = ChipsLayoutManager.newBuilder(context)
                            .setOrientation(ChipsLayoutManager.HORIZONTAL)
                            .build()
                    if (binding.recommendedRv.itemDecorationCount == 0) {
                        val chipSpacingDecoration = EdgeSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.additional_locations_margin),
                                resources.getDimensionPixelOffset(R.dimen.additional_locations_margin))
                        binding.recommendedRv.addItemDecoration(chipSpacingDecoration)
                    }
                    binding.recommendedRv.layoutManager = layoutManager
                    binding.recommendedRv.adapter = jobRoleAdapter
                } else {
                    jobRoleAdapter?.replaceItems(builder)
                }
                if (builder.isEmpty()) {
                    binding.selectedTextTv.text = getString(R.string.job_pref_select_job_role)
                } else {
                    binding.selectedTextTv.text = builder.size.toString().plus(" ${
                        getString(R.string.job_pref_select_job_category_selected)
                    }")
                }

            }
        }
    }

    /**
     * Same flow as onRolesSelected for locations. Map keys are positions in the model's states
     * list, ticked entries become chips and ids, and every entry's flag is written back to the
     * model.
     */
    override fun onWorkLocationsSelected(statesMap: Map<Int, Boolean>) {
        context?.let {
            if (statesMap.isEmpty()) return
            val builder: MutableList<State> = ArrayList()
            // Cleared before the loop, so the map fully replaces the previous location choice.
            selectedLocationIds.clear()
            for ((key, value) in statesMap) {
                if (value) {
                    selectedLocationIds.add((jobPreferenceModel?.locations?.states?.get(key))?.id
                            ?: -1)
                    builder.add(jobPreferenceModel?.locations?.states?.get(key)!!)
                }
                val state = jobPreferenceModel?.locations?.states?.get(key)
                state?.selected = value
            }
            // Creates the location adapter when binding skipped the section; otherwise it swaps in
            // the new states.
            if (workLocationAdapter == null) {
                workLocationAdapter = StateListAdapter(builder, context, this)
                val layoutManager = ChipsLayoutManager.newBuilder(it).setOrientation(ChipsLayoutManager.HORIZONTAL)
                        .build()
                if (binding.contactsRecyclerView.itemDecorationCount == 0) {
                    val chipSpacingDecoration = EdgeSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.additional_locations_margin),
                            resources.getDimensionPixelOffset(R.dimen.additional_locations_margin))
                    binding.contactsRecyclerView.addItemDecoration(chipSpacingDecoration)
                }
                binding.contactsRecyclerView.layoutManager = layoutManager
                binding.contactsRecyclerView.adapter = workLocationAdapter
            } else {
                workLocationAdapter?.setStates(builder)
            }
            if (builder.isEmpty()) {
                binding.selectedItemTv.text = getString(R.string.job_pref_select_locations)
            } else {
                binding.selectedItemTv.text = builder.size.toString().plus(" ${
                    getString(R.string.job_pref_select_job_category_location_selected)
                }")
            }
        }
    }

    /**
     * Applies the category dialog's result the same way, using positions in the model's category
     * list. Afterwards it redraws the role section whenever at least one category is chosen.
     */
    override fun onCategoriesSelected(contentMap: Map<Int, Boolean>) {
        context?.let {
            // An empty map returns only from the let block, so the role redraw below can still run
            // with the earlier categories.
            if (contentMap.isEmpty()) return
            val builder: MutableList<ContentValue> = ArrayList()
            selectedCategoryIds.clear()
            // Example: {0=true, 2=true, 5=false} yields ids of items 0 and 2, a counter of "2 "
            // plus the label, and item 5's flag set to false.
            for ((key, value) in contentMap) {
                if (value) {
                    selectedCategoryIds.add((jobPreferenceModel?.jobCategory?.contentValues?.get(key))?.id
                            ?: -1)
                    builder.add(jobPreferenceModel?.jobCategory?.contentValues?.get(key)!!)
                }
                val jobCategory = jobPreferenceModel?.jobCategory?.contentValues?.get(key)
                jobCategory?.selected = value
            }
            if (jobCategoryAdapter == null) {
                jobCategoryAdapter = ContentAdapter(builder, this, JobPreferenceType.JOB_CATEGORY)
                val layoutManager = ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL)
                        .build()
                if (binding.checkboxListRecyclerView.itemDecorationCount == 0) {
                    val chipSpacingDecoration = EdgeSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.additional_locations_margin),
                            resources.getDimensionPixelOffset(R.dimen.additional_locations_margin))
                    binding.checkboxListRecyclerView.addItemDecoration(chipSpacingDecoration)
                }
                binding.checkboxListRecyclerView.layoutManager = layoutManager
                binding.checkboxListRecyclerView.adapter = jobCategoryAdapter
            } else {
                jobCategoryAdapter?.replaceItems(builder)
            }
            if (builder.isEmpty()) {
                binding.selectedItem.text = getString(R.string.job_pref_select_job_category)
            } else {
                binding.selectedItem.text = builder.size.toString().plus(" ${
                    getString(R.string.job_pref_select_job_category_selected)
                }")
            }
        }
        // Chosen categories make the role section available. showJobRoles rebuilds the role
        // adapter from the model's current flags.
        if (selectedCategoryIds.isNotEmpty()) {
            showJobRoles(this.jobPreferenceModel?.jobRole?.title,
                    this.jobPreferenceModel?.jobRole?.contentValues)
        }
    }

    /**
     * Records the id the single-choice adapter reports for each type; validateAndSave reads these
     * as a second source for mandatory checks.
     */
    override fun onItemChanged(selectedId: Int, type: JobPreferenceType) {
        when(type){
            JobPreferenceType.WORK_TIME ->{ workTimeSelection =selectedId }
            JobPreferenceType.SHIFT_TIMING ->{ shiftTimingSelection =selectedId }
            JobPreferenceType.JOB_TYPE ->{ jobTypeSelection =selectedId }
            else -> {}
        }
    }

    /**
     * Handles picker taps, which open selection dialogs, and the done button, which builds and
     * submits the preference.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.selectedItemTv.id -> {
                val tag = "MultiSelectLocation"
                // The tag lookup stops a second dialog from opening on a quick double tap while
                // one is already showing.
                if (childFragmentManager.findFragmentByTag(tag) == null) {
                    StateSelectionDialog.newInstance(this,
                            resources.getString(R.string.job_pref_select_locations),
                            jobPreferenceModel?.locations?.states).show(childFragmentManager, tag)
                }
            }
            binding.selectedItem.id -> {
                val dialogTag = "JobCategoryMultiSelectDialog"
                if (childFragmentManager.findFragmentByTag(dialogTag) == null) {
                    JobCategoryMultiSelectDialog.newInstance(this,
                            resources.getString(R.string.job_pref_select_job_categories),
                            jobPreferenceModel?.jobCategory?.contentValues,
                            JobPreferenceType.JOB_CATEGORY,
                            selectedCategoryIds).show(childFragmentManager,
                            "JobCategoryMultiSelectDialog")
                }
            }
            binding.selectedTextTv.id -> {
                val dialogTag = "JobCategoryMultiSelectDialog"
                if (childFragmentManager.findFragmentByTag(dialogTag) == null) {
                    JobCategoryMultiSelectDialog.newInstance(this,
                            resources.getString(R.string.job_pref_select_job_roles),
                            jobPreferenceModel?.jobRole?.contentValues,
                            JobPreferenceType.JOB_ROLE,
                            selectedCategoryIds).show(childFragmentManager,
                            "JobCategoryMultiSelectDialog")
                }
            }
            // Copies the id sets into lists, maps the -1 "no id" marker to null for the
            // single-choice fields, and either saves directly or validates first.
            binding.actionButtonContainer.actionButton.id -> {
                trackProfileDone()
                context?.let {
                    val locations = ArrayList(selectedLocationIds)
                    val categories = ArrayList(selectedCategoryIds)
                    val roles = ArrayList(selectedRoleIds)
                    // Example: workTimeId -1 sends null, null stays null, and 4 sends 4.
                    val workTime = if(workTimeId == -1){ null } else
                    { workTimeId}
                    val shiftTiming= if(shiftTimingId== -1){null} else {shiftTimingId}
                    val jobType = if (jobTypeId== -1){ null} else
                    {jobTypeId}
                    // The save counts as an update when the stored status is PARTIALLY_FILLED or a
                    // previous save set the form-filled flag.
                    val updateUser = SeekerPreferenceManager.fetchStatus == SeekerPreferenceStatus.PARTIALLY_FILLED || PrefUtils.getBooleanOrDefault(context, "job_preference_form_filled", false)
                    val builder = JobPreferenceUserCreatedModel(
                        jobCategory = categories,
                        jobRole= roles,
                        jobType = jobType,
                        workTime = workTime,
                        locations = locations,
                        shiftTiming =shiftTiming ,
                        updateUser = updateUser)
                    // Cleared before each save so the save observer can fire onReset once for this
                    // attempt.
                    isJobPreferenceSaved = false
                    // Without a classified and with an optional profile, nothing is validated and
                    // partial data is saved as is.
                    if (classified == null && !isProfileMandatory) {
                        viewModel.saveOrUpdateJobPreference(builder)
                    } else {
                        validateAndSave(builder)
                    }
                }
            }
        }
    }

    /**
     * The screen view is tracked once per fragment creation, separately from the view-based
     * tracking in observeViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventsTracker.trackScreenView("jobs_profile")
    }

    /**
     * Only inflates the layout; all setup waits for onViewCreated, when the view and its lifecycle
     * owner exist.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailScreenBinding3.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reads the arguments, sets the required marker, then builds the lists, binds and wires
     * clicks, in that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.classified = this.arguments?.getParcelable("classified_extra")
        isProfileMandatory = this.arguments?.getBoolean("is_profile_mandatory") ?: false
        // Either a classified context or a mandatory profile marks all sections with "*", and
        // onClick uses the same condition to require validation.
        if (this.classified != null || isProfileMandatory ) {
            requiredSuffix = "*"
        }
        setupChipRecyclers()
        observeViewModel()
        setClickListeners()
    }

    companion object {
        /**
         * Kept in the companion object, so the flag is shared by every instance of this fragment
         * in the process, not held per screen.
         */
        private var isJobPreferenceSaved = false


        /**
         * Create a new job preference fragment using the supplied arguments.
         */
        fun newInstance(arguments: Bundle, clickListener: ResetListener): JobPreferenceFragment {

            // Arguments go in the bundle ("source", "classified_extra", "is_profile_mandatory",
            // "screen_name"), while the listener is assigned directly as a field.
            val jobPreferenceFragment = JobPreferenceFragment()

            jobPreferenceFragment.arguments = arguments
            jobPreferenceFragment.clickListener = clickListener

            return jobPreferenceFragment
        }
    }
}
