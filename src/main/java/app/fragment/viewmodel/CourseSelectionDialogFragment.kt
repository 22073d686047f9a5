/*
 * Shows a near-full-height dialog where the user picks a first-level course and then one of its
 * second-level entries for a selection form field. The combined choice is written back into the
 * activity-scoped form ViewModel. onCreate turns the arguments from newInstance into form
 * components. onViewCreated restores or resets the earlier choice and asks
 * JobProfileCoursesViewModel for the first-level list. Each list arrives through an observer that
 * switches lists, spinner, retry views and the next button, and rendering the first list requests
 * the second level for its top item. The chosen pair lives in formViewModel's primary and
 * secondary course data, which is cleared on every dismiss.
 */
package app.fragment.viewmodel

import app.analytics2.AnalyticsEventBuilder
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LinearItemBinding as CustomToastBinding
import app.feed.events.DebouncedClickListener
import app.media.DebugLog
import app.views.CourseSelectionBinding
import io.FormComponent
import io.SelectionFormComponent
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.form.ui.CertificationAdapter
import lokal.feature.dynamic.content.form.ui.CourseAdapter
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker
import lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.PrefUtils
import get.lokal.localjobs.R
import ui.callbacks.ActionCallback as Callback
import app.component.JobFiltersBaseDialogFragment as BaseDialogFragment

/**
 * Dialog for course single-select selection
 */
class CourseSelectionDialogFragment : BaseDialogFragment(), Callback {
    override fun inject(injector: csat.CsatInjector) = injector.inject(this)

    companion object {
        val TAG: String = CourseSelectionDialogFragment::class.java.simpleName

        /**
         * Builds the dialog with its field, parent field, form name and chip id in the arguments
         * bundle; the tracker is not bundled but assigned straight onto the new instance.
         */
        fun newInstance(
            formField: SelectionFormField,
            parentField: DynamicFormField?,
            formName: String,
            selectedChipId: Int?,
            formHelper: DynamicFormTracker
        ): CourseSelectionDialogFragment {
            return CourseSelectionDialogFragment().apply {
                arguments = bundleOf(
                    "form_field" to formField,
                    "parent_form_field" to parentField,
                    "form_name" to formName,
                    "selected_chip_id" to selectedChipId
                )
                dynamicFormHelper = formHelper
            }
        }
    }

    /**
     * Scoped to this dialog, so fetched lists are dropped with it, while formViewModel is shared
     * with the activity and keeps the selection across the form.
     */
    private val jobProfileViewModel: JobProfileCoursesViewModel by viewModels()
    private val formViewModel: LokalDynamicFormViewModel by activityViewModels()
    private val selectionViewModel: LokalDynamicFormSelectionFieldViewModel by viewModels()

    private var binding: CourseSelectionBinding? = null
    private var courseAdapter: CourseAdapter? = null
    private var singleSelectAdapter: CertificationAdapter? = null
    private var formField: SelectionFormComponent? = null
    private var parentFormField: FormComponent<out DynamicFormField>? = null
    private var formName: String? = null
    private var selectedChipId: Int? = null
    private var dynamicFormHelper: DynamicFormTracker? = null
    /**
     * Set by the next button or invokeAction before dismissing, so onDismiss logs tap_back only
     * when the user left without submitting.
     */
    private var hasSubmitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here rather than later, since the style is read when the dialog is created in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.CourseDialogTheme)

        // Get arguments
        formField = getParcelableArg("form_field", SelectionFormField::class.java)?.let {
            selectionViewModel.createComponent(it)
        } as? SelectionFormComponent
        selectionViewModel.selectionComponent = formField

        parentFormField = getParcelableArg("parent_form_field", DynamicFormField::class.java)?.let {
            selectionViewModel.createComponent(it)
        }

        formName = arguments?.getString("form_name")
        // A chip id stored as null stays null here, since Bundle.getInt would turn it into 0.
        @Suppress("DEPRECATION")
        selectedChipId = arguments?.get("selected_chip_id") as? Int
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Apply window animation
        dialog.window?.attributes?.windowAnimations = R.style.DialogWindowAnimation

        // Set the dialog height to 90% of screen height
        dialog.window?.let {
            val displayMetrics = resources.displayMetrics
            // For example, a 2000-pixel-high screen gives a dialog height of 1800 pixels.
            val dialogHeight = (displayMetrics.heightPixels * 0.90).toInt()

            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, // Full width
                dialogHeight // Specific height instead of MATCH_PARENT
            )
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CourseSelectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dynamicFormHelper?.trackFormScreenInteraction(
            "view_courses_screen", buildAnalyticsParams()
        )

        val selectionField = formField
        // Without a form name or a usable selection field there is nothing to write back, so the
        // dialog closes before any request or listener is set up.
        if (formName == null || selectionField == null) {
            dismiss()
            return
        }

        // Get current selection from ViewModel
        val selected = formViewModel.primaryCoursesResult.value

        val lv1Id = selected?.qualificationId
        // When the stored result belongs to the same qualification chip, the saved primary and
        // secondary results are pushed back through updateCourses so the lists reopen with the
        // earlier choice.
        if (lv1Id == selectedChipId) {
            formViewModel.updateCourses(formViewModel.primaryCoursesResult.value, true)
            formViewModel.updateCourses(formViewModel.secondaryCoursesResult.value, false)
        } else {
            // Otherwise the earlier choice belongs to another chip: the field gets a single option
            // with null id and title, and the stored certificate id becomes -1.
            val field = formViewModel.findField(
                selectionField.dataModel.fieldName,
                SelectionFormComponent::class.java
            )
            field?.setSelectedOptions(hashSetOf(SelectionOption(id = null, title = null)))
            PrefUtils.putInt(binding?.root?.context, "certificate", -1)
        }

        // Request data from ViewModel
        jobProfileViewModel.requestCourses(selectedChipId)

        // Observers are attached after the request, which still works because LiveData delivers
        // its latest value to a new observer.
        observeViewModels()
        setupClickListeners(selectionField)
    }

    /**
     * Both course selections in the shared ViewModel are cleared on every dismissal, whether by
     * submit, close or back.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!hasSubmitted) dynamicFormHelper?.trackFormTapInteraction(
            "tap_back", buildAnalyticsParams()
        )
        formViewModel.updateCourses(null, false)
        formViewModel.updateCourses(null, true)
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private fun <T> getParcelableArg(fieldName: String, javaClass: Class<T>): T? {
        val arguments = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(fieldName, javaClass)
        } else {
            arguments.getParcelable<Parcelable>(fieldName) as T?
        }
    }

    /**
     * Reads the current selections at call time, so each event carries whatever courses are chosen
     * at that moment; a missing chip id is sent as -1.
     */
    private fun buildAnalyticsParams(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder()
            .putString(
                "L1_id", formViewModel.primaryCoursesData.value?.id.toString()
            )
            .putString(
                "L2_id", formViewModel.secondaryCoursesData.value?.id?.toString()
            )
            .setJobPreferenceQualification(selectedChipId ?: -1)
            .setLabel("course_certification_detail_screen")
    }

    /**
     * Each list observer first checks for data: data shows its list and hides the spinner and
     * retry view; otherwise the status picks retry view for error states, spinner for loading, and
     * leaves views unchanged for other states.
     */
    private fun observeViewModels() {
        // Observe LV1 courses
        jobProfileViewModel.getCoursesList.observe(viewLifecycleOwner) { resource ->
            val data = resource?.data
            if (data != null) {
                binding?.run {
                    rvLv1Filters.visibility = View.VISIBLE
                    rvSingleSelectLv2Filters.visibility = View.GONE
                    buttonContainer.visibility = View.GONE
                    btnNextStep.visibility = View.GONE
                    coursesProgressBar.visibility = View.GONE
                    clearFilter.root.visibility = View.GONE
                }
                // A null results list renders as empty, which still clears and reloads the
                // adapter.
                renderLv1List(data.results ?: emptyList())
                return@observe
            }
            when (resource?.status) {
                ApiCallStatus.NO_INTERNET,
                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE -> {
                    binding?.run {
                        rvLv1Filters.visibility = View.GONE
                        rvSingleSelectLv2Filters.visibility = View.GONE
                        buttonContainer.visibility = View.GONE
                        btnNextStep.visibility = View.GONE
                        coursesProgressBar.visibility = View.GONE
                        clearFilter.root.visibility = View.VISIBLE
                    }
                }

                ApiCallStatus.LOADING -> {
                    binding?.run {
                        rvLv1Filters.visibility = View.GONE
                        rvSingleSelectLv2Filters.visibility = View.GONE
                        buttonContainer.visibility = View.GONE
                        btnNextStep.visibility = View.GONE
                        coursesProgressBar.visibility = View.VISIBLE
                        clearFilter.root.visibility = View.GONE
                    }
                }

                else -> {}
            }
        }

        // Observe LV2 courses
        jobProfileViewModel.getCertificatesList.observe(viewLifecycleOwner) { resource ->
            val data = resource?.data
            if (data != null) {
                binding?.run {
                    rvSingleSelectLv2Filters.visibility = View.VISIBLE
                    buttonContainer.visibility = View.VISIBLE
                    btnNextStep.visibility = View.VISIBLE
                    coursesProgressBar.visibility = View.GONE
                    clearSelection.root.visibility = View.GONE
                }
                renderLv2List(data.results ?: emptyList())
                return@observe
            }
            when (resource?.status) {
                ApiCallStatus.NO_INTERNET,
                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE -> {
                    binding?.run {
                        rvSingleSelectLv2Filters.visibility = View.GONE
                        buttonContainer.visibility = View.GONE
                        btnNextStep.visibility = View.GONE
                        coursesProgressBar.visibility = View.GONE
                        clearSelection.root.visibility = View.VISIBLE
                    }
                }

                ApiCallStatus.LOADING -> {
                    binding?.run {
                        rvSingleSelectLv2Filters.visibility = View.GONE
                        buttonContainer.visibility = View.GONE
                        btnNextStep.visibility = View.GONE
                        coursesProgressBar.visibility = View.VISIBLE
                        clearSelection.root.visibility = View.GONE
                    }
                }

                else -> {}
            }
        }

        // Request certificates when LV1 is selected
        formViewModel.primaryCoursesData.distinctUntilChanged().observe(viewLifecycleOwner) {
            // distinctUntilChanged skips re-requests when the same value is posted again, so
            // tapping the already chosen first-level course does not refetch.
            jobProfileViewModel.requestCertificates(it?.id)
        }

        formViewModel.secondaryCoursesData.distinctUntilChanged().observe(viewLifecycleOwner) { t: CoursesList? ->
            println("dasfdasfasdfasdf" + t)
        }
    }

    private fun setupClickListeners(selectionField: SelectionFormComponent) {
        binding?.courseSearch?.setOnClickListener(DebouncedClickListener { view ->
            dynamicFormHelper?.trackFormTapInteraction(
                "tap_course_search", buildAnalyticsParams()
            )
            // The search dialog gets this field's data model, so a choice made there updates the
            // same form field.
            showSelectionDialog(selectionField.copyWithValue())
        })

        binding?.closeButton?.setOnClickListener(DebouncedClickListener { view -> onCloseClick(view) })

        binding?.clearSelection?.button?.setOnClickListener(DebouncedClickListener { view ->
            onClearSelectionClick(
                view
            )
        })

        binding?.clearFilter?.button?.setOnClickListener(DebouncedClickListener { view ->
            onClearFilterClick(
                view
            )
        })

        binding?.btnNextStep?.setOnClickListener(DebouncedClickListener { view ->
            dynamicFormHelper?.trackFormTapInteraction(
                "tap_next", buildAnalyticsParams()
            )
            onNextClick(view, selectionField)
        })
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Retry for a failed second-level load: refetches using the currently chosen first-level
     * course.
     */
    private fun onClearSelectionClick(view: View) {
        // Reload LV2 courses for the selected LV1 course
        jobProfileViewModel.requestCertificates(formViewModel.primaryCoursesData.value?.id)
    }

    /**
     * Retry for a failed first-level load: refetches the first-level list for the same chip.
     */
    private fun onClearFilterClick(view: View) {
        // Reload LV1 courses
        jobProfileViewModel.requestCourses(selectedChipId)
    }

    private fun onNextClick(view: View, selectionField: SelectionFormComponent) {
        val primarySelected = formViewModel.primaryCoursesData.value
        val secondarySelected = formViewModel.secondaryCoursesData.value

        // Both levels must be chosen; otherwise a custom toast asks for a course and the dialog
        // stays open.
        if (primarySelected != null && secondarySelected != null) {
            hasSubmitted = true

            // The form field and stored certificate are written only when the second-level entry's
            // courseId matches the first-level id; on a mismatch nothing is saved but the dialog
            // still closes.
            if (formViewModel.primaryCoursesData.value?.id == formViewModel.secondaryCoursesData.value?.courseId) {
                // For example, a first-level title "Diploma" with a second-level title "Nursing"
                // gives "Diploma in Nursing".
                val combinedValue = "${primarySelected.title} in ${secondarySelected.title}"

                // Update the form field in ViewModel
                val field = formViewModel.findField(
                    selectionField.dataModel.fieldName, SelectionFormComponent::class.java
                )
                field?.setSelectedOptions(hashSetOf(
                    SelectionOption(
                        id = formViewModel.primaryCoursesData.value?.id ?: -1, title = combinedValue
                    )
                ))
                PrefUtils.putInt(
                    binding?.root?.context,
                    "certificate",
                    formViewModel.secondaryCoursesData.value?.id ?: -1
                )
                // Results are posted before the working selections are cleared, since posting
                // presumably copies them into the result values read in onViewCreated.
                formViewModel.postCoursesResult(true)
                formViewModel.postCoursesResult(false)

                formViewModel.updateCourses(
                    null,
                    false
                )

                formViewModel.updateCourses(
                    null,
                    true
                )
            }

            dismissAllowingStateLoss()
        } else {
            // Show error
            val toastBinding = CustomToastBinding.inflate(LayoutInflater.from(binding?.btnNextStep?.context))
            val message = getString(R.string.select_course_error)
            toastBinding.labelView.text = message
            // The toast is shown only while the binding still has a context.
            binding?.root?.context?.let {
                DebugLog.showViewToast(it, message, toastBinding.root)
            }
        }
    }

    private fun showSelectionDialog(field: SelectionFormField) {
        childFragmentManager.let {

            val fragment = it.findFragmentByTag(
                CertificateSearchFragment.getTag()
            )
            // Prevents stacking a second search dialog when one is already visible.
            if (fragment != null && fragment.isVisible) return

            CertificateSearchFragment.newInstance(
                field, selectedChipId, dynamicFormHelper
            ).show(childFragmentManager, CertificateSearchFragment.getTag())
        }
    }

    /**
     * A fresh adapter and layout manager are made on every emission, so each load replaces the
     * list rather than merging into it.
     */
    private fun renderLv1List(courses: List<CoursesList?>) {
        binding?.rvLv1Filters?.layoutManager =
            LinearLayoutManager(binding?.root?.context, LinearLayoutManager.VERTICAL, false)

        courseAdapter = CourseAdapter(
            formViewModel, selectedChipId, dynamicFormHelper
        )

        binding?.rvLv1Filters?.adapter = courseAdapter

        val selectedCourse = formViewModel.primaryCoursesData.value
        val reordered = when {
            // With no chosen course, the first item flagged as selected moves to the top; for [A,
            // B*, C] the result is [B, A, C].
            selectedCourse == null -> {
                val list = courses.toMutableList()
                val index = list.indexOfFirst { it != null && it.isSelected }
                if (index >= 0) {
                    val item = list.removeAt(index)
                    list.add(0, item)
                }
                list
            }

            else -> {
                // This clears the flag on the list's own objects, then drops the entry with the
                // chosen id and puts the ViewModel's object first; for a chosen id 5 and [A, X(5),
                // C] the result is [chosen, A, C].
                val list = courses.map { course -> course?.also { it.isSelected = false } }
                val filtered = list.filter { it?.id != selectedCourse.id }
                val selectedFirst = filtered.toMutableList()
                selectedFirst.add(0, selectedCourse)
                selectedFirst
            }
        }

        // The top item is always marked selected, and its id drives the second-level request; an
        // empty list marks nothing and requests with a null id.
        reordered.firstOrNull()?.isSelected = true

        courseAdapter?.submitCourses(reordered.filterNotNull())
        jobProfileViewModel.requestCertificates(reordered.firstOrNull()?.id)
    }

    private fun renderLv2List(courses: List<CoursesList?>) {
        binding?.rvSingleSelectLv2Filters?.layoutManager =
            LinearLayoutManager(binding?.root?.context, LinearLayoutManager.VERTICAL, false)

        singleSelectAdapter = CertificationAdapter(
            false, formViewModel, selectedChipId, dynamicFormHelper
        )

        binding?.rvSingleSelectLv2Filters?.adapter = singleSelectAdapter

        val selectedCourse = formViewModel.secondaryCoursesData.value
        val reordered = when {
            // The saved second-level choice is reused only when it belongs to the current chip;
            // otherwise the first flagged item is moved to the top as in renderLv1List.
            selectedCourse != null && selectedCourse.qualificationId == selectedChipId -> {
                // Only when the first item shares the saved entry's courseId is the saved object
                // put first; in the other case every flag is cleared and no item is re-marked.
                val isOriginalLv1Item = courses.firstOrNull()?.courseId == selectedCourse.courseId
                val list = courses.map { course -> course?.also { it.isSelected = false } }
                if (isOriginalLv1Item) {
                    val filtered = list.filter { it?.id != selectedCourse.id }
                    val selectedFirst = filtered.toMutableList()
                    selectedFirst.add(0, selectedCourse)
                    selectedFirst
                } else {
                    list
                }
            }

            else -> {
                val list = courses.toMutableList()
                val index = list.indexOfFirst { it != null && it.isSelected }
                if (index >= 0) {
                    val item = list.removeAt(index)
                    list.add(0, item)
                }
                list
            }
        }
        singleSelectAdapter?.submitCourses(reordered.filterNotNull())
    }

    /**
     * Callback hook: treats the action as a submit, so closing here logs no tap_back event.
     */
    override fun invokeAction() {
        hasSubmitted = true

        dismissAllowingStateLoss()
    }
}
