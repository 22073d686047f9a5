/*
 * Shows a titled list of ContentValue options in a dialog with save and cancel buttons, and
 * returns the choices to a SelectionListener. newInstance stores the listener, list, preference
 * type and chosen category ids, and onViewCreated builds a ContentSelectAdapter through setupViews
 * and wires the buttons. For JOB_ROLE, the list is instead fetched through the parent fragment's
 * JobPreferenceViewModel using those category ids, and the adapter is rebuilt when the data
 * arrives. Saving reads the adapter's selection map and hands it to the callback that matches the
 * preference type.
 */
package adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.ButtonBarBinding2
import app.media.ConnectivityUtils
import app.media.DebugLog
import lokal.feature.jobs.datamodels.jobSeeker.JobRolesModel
import lokal.feature.jobs.viewmodel.JobPreferenceViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue
import app.jobseeker.JobPreferenceType
import res.Styles

/**
 * JobCategoryMultiSelectDialog - Multi-select dialog fragment for job preferences
 *
 * Selections are tracked in the adapter.
 */
class JobCategoryMultiSelectDialog : HiltBaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws a
     * NullPointerException outside that window.
     */
    private var binding: ButtonBarBinding2? = null
    private lateinit var adapter: ContentSelectAdapter

    private var listener: SelectionListener? = null
    private var contentValues: List<ContentValue>? = null
    private var title: String? = null
    private var jobPreferenceType: JobPreferenceType? = null
    /**
     * Category ids joined by commas, sent as the filter when role options are requested.
     */
    private var selectedCategories: String? = null

    /**
     * Scoped to the parent fragment, so the dialog shares that fragment's JobPreferenceViewModel;
     * requireParentFragment throws IllegalStateException if the dialog is not added as a child
     * fragment.
     */
    private val viewModel: JobPreferenceViewModel by viewModels(ownerProducer = { requireParentFragment() })


    companion object {
        /**
         * Creates a new JobCategoryMultiSelectDialog instance.
         *
         * @param listener Returns selections
         * @param title Title to be shown
         * @param list Category list
         * @param jobRole type of preference
         * @param jobCategoriesSet The selected category ids
         * @return The newly created dialog instance
         */
        fun newInstance(
            listener: SelectionListener,
            title: String?,
            list: List<ContentValue>?,
            jobRole: JobPreferenceType,
            jobCategoriesSet: Set<Int>
        ): JobCategoryMultiSelectDialog {
            // These fields are plain properties, not arguments, so they are lost if the system
            // recreates the fragment; onViewCreated then closes the dialog.
            return JobCategoryMultiSelectDialog().apply {
                this.listener = listener
                this.title = title
                this.contentValues = list
                this.jobPreferenceType = jobRole
                this.selectedCategories = formatCategoryIds(jobCategoriesSet)
            }
        }
    }




    /**
     * Interface for receiving the selected job preferences
     */
    interface SelectionListener {
        fun onRolesSelected(selected: Map<Int, Boolean>)

        fun onCategoriesSelected(selected: Map<Int, Boolean>)
    }

    private fun setupViews() {
        getBinding().linkTv.text = title ?: ""
        // A fresh adapter is made on every call, so when role data arrives and this runs again,
        // any ticks made in the earlier list are dropped.
        adapter = ContentSelectAdapter(isMultiSelect(), contentValues ?: emptyList())
        getBinding().linkRv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        getBinding().linkRv.adapter = adapter
    }

    private fun getBinding() = binding!!

    /**
     * For example {3, 7} becomes "3,7"; the order follows the set's iteration order.
     */
    private fun formatCategoryIds(jobCategoriesSet: Set<Int>): String {
        return jobCategoriesSet.toList().joinToString(",")
    }

    private fun isMultiSelect(): Boolean {
        // A null type falls to the else branch, so it is treated like a role list.
        return when (jobPreferenceType) {
            JobPreferenceType.JOB_CATEGORY -> {
                ConnectivityUtils.isMultiCategorySelectionEnabled(context)
            }

            else -> {
                return ConnectivityUtils.isMultiRoleSelectionEnabled(context)
            }
        }
    }

    /**
     * Handles the confirmation action to apply selections
     */
    private fun onSaveClicked(view: View) {
        // Both JOB_ROLE and a null type reach onRolesSelected; nothing is sent if listener is
        // null, but the dialog still closes.
        when (jobPreferenceType) {
            JobPreferenceType.JOB_CATEGORY -> listener?.onCategoriesSelected(adapter.buildSelectionMap())
            else -> listener?.onRolesSelected(adapter.buildSelectionMap())
        }

        // The logged size comes from a separate buildSelectionMap call made after the callback.
        DebugLog.log("JobCategoryMultiSelectDialog", adapter.buildSelectionMap().size.toString())
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun getTheme(): Int {
        return Styles.dialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonBarBinding2.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system: newInstance's listener and list are gone, so the dialog closes.
        if (savedInstanceState != null && listener == null) dismissAllowingStateLoss()
        setupViews()
        getBinding().btn1.setOnClickListener(::onSaveClicked)
        getBinding().btn2.setOnClickListener(::onCancelClicked)

        // Only role lists are loaded remotely; for categories, the list from newInstance is shown
        // as it is.
        if (jobPreferenceType == JobPreferenceType.JOB_ROLE) {
            viewModel.getSeekerJobRoles(selectedCategories)
            viewModel.jobRolesLoadStatus.observe(viewLifecycleOwner) { status: ApiCallStatus ->
                DebugLog.log("JobCategoryMultiSelectDialog", status.toString())
            }
            viewModel.jobRolesResponse.observe(viewLifecycleOwner) { response: JobRolesModel? ->
                if (viewModel.jobRolesLoadStatus.value == ApiCallStatus.SUCCESS) {
                    response?.let {
                        contentValues = it.jobRole?.contentValues ?: emptyList()
                        title = it.jobRole?.title ?: ""
                        // Rebuilds the title and adapter from the loaded role data, which replaces
                        // the list passed to newInstance.
                        setupViews()
                    }
                }
            }
        }
    }
}
