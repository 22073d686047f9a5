/*
 * Shows a bottom-sheet dialog where the user searches certificate courses for a qualification and
 * picks one, then writes that choice back into a shared form. onCreate reads the selection field
 * and qualification id from the arguments, gives the field to the selection view model scoped to
 * the parent fragment, and starts the course request. onViewCreated then wires the search box,
 * buttons and observers. Results flow from the fragment-scoped courses view model into an adapter
 * that is built once and writes picks into the activity-scoped form view model. Submitting copies
 * the secondary course into the form field, stores its id, notifies the parent and dismisses;
 * every dismissal clears the course data.
 */
package app.fragment.viewmodel

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding.LinearItemBinding
import app.views.CertificateSearchBinding
import app.analytics2.AnalyticsEventBuilder
import app.feed.events.DebouncedClickListener
import app.feed.events.LoadMoreScrollListener
import res.StringIds
import res.ViewIds
import io.SelectionFormComponent
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.form.ui.CertificationAdapter
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker
import lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.PrefUtils
import app.media.DebugLog as ToastUtil
import ui.callbacks.ActionCallback
import csat.CsatHiltSheet

class CertificateSearchFragment : CsatHiltSheet() {
    override fun inject(injector: csat.CsatInjector) = injector.inject(this)
    /**
     * Set in onCreateView and null before it, so every use goes through a safe call.
     */
    private var binding: CertificateSearchBinding? = null
    /**
     * Built by setupCourseList on the first result that has data; later results go to
     * submitCourses on this same instance.
     */
    private var adapter: CertificationAdapter? = null
    /**
     * Null when the argument is missing or createFormComponent returns something other than a
     * SelectionFormComponent; onViewCreated then dismisses at once.
     */
    private var formField: SelectionFormComponent? = null
    /**
     * Null only when there are no arguments; Bundle.getInt gives 0 when the key is missing or
     * holds null.
     */
    private var qualificationId: Int? = null
    /**
     * Null when the parent fragment does not implement ActionCallback, and then Next notifies nobody.
     */
    private var parentListener: ActionCallback? = null
    /**
     * Set only by newInstance and not kept in the arguments, so every tracking call is skipped
     * whenever it is null.
     */
    private var formHelper: DynamicFormTracker? = null
    /**
     * Becomes true only after a successful Next, so onDismiss can skip the back-tap event.
     */
    private var submitted = false
    /**
     * Latest search text, attached to every analytics event; null until the first text change.
     */
    private var searchWord: String? = null
    private val coursesViewModel: JobProfileCoursesViewModel by viewModels()
    private val dynamicFormViewModel: LokalDynamicFormViewModel by activityViewModels()
    /**
     * requireParentFragment throws if this fragment has no parent fragment, so it must be shown
     * from inside one.
     */
    private val selectionFieldViewModel: LokalDynamicFormSelectionFieldViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    /**
     * Builds a fresh builder on each call, so each event carries the search word current at that
     * moment.
     */
    private fun buildSearchEvent(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder()
            .setLabel("search_certificated_screen_label")
            .setSearchWord(searchWord)
    }

    /**
     * Uses the typed getParcelable on API 33 and later and the untyped one before; yields null
     * when the bundle is null or the key is absent.
     */
    private fun <T : Parcelable> Bundle?.getArgumentParcelable(
        fieldName: String,
        javaClass: Class<T>,
    ): T? {
        return this?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(fieldName, javaClass)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(fieldName)
            }
        }
    }

    /**
     * formField must be resolved before setFormComponent is called. requestCourses may receive
     * null when there are no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formField = arguments.getArgumentParcelable(
            "form_field",
            SelectionFormField::class.java
        )?.let {
            selectionFieldViewModel.createComponent(it)
        } as? SelectionFormComponent
        @Suppress("DEPRECATION")
        qualificationId = arguments?.get("qualification_id") as? Int
        selectionFieldViewModel.selectionComponent = formField
        parentListener = parentFragment as? ActionCallback
        coursesViewModel.requestCourses(qualificationId)
        coursesViewModel.selectedId = qualificationId
    }

    /**
     * Sizes the sheet to 90% of the screen height, e.g. a 2000 px screen gives 1800 px, and passes
     * that same height to both B0 and D0.
     */
    private fun expandBottomSheet(dialog: Dialog, dialogInterface: DialogInterface) {
        (dialog.findViewById<View?>(ViewIds.bottomSheet) as? FrameLayout)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val height = (Resources.getSystem().displayMetrics.heightPixels * 0.9).toInt()
            val layoutParams: ViewGroup.LayoutParams? = bottomSheet.layoutParams
            layoutParams?.let {
                it.height = height
            }
            bottomSheet.layoutParams = layoutParams
            behavior.setPeekHeight(height)

            // behavior max height (D0): none in the served Material 1.4.0; the sheet height set above caps it
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setFitToContents(true)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
    }

    /**
     * The sheet is sized in the show listener, which runs each time the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            expandBottomSheet(
                dialog,
                dialogInterface
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CertificateSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The back-tap event is sent only when the sheet closes without a submit. Both course slots
     * are then cleared, with null passed for each flag value of updateCourses.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!submitted) {
            formHelper?.trackFormTapInteraction(
                "tap_back",
                buildSearchEvent()
            )
        }
        dynamicFormViewModel.updateCourses(null, false)
        dynamicFormViewModel.updateCourses(null, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local copy lets the Next lambda below use the field as non-null.
        val formField = this.formField
        if (formField == null) {
            dismiss()
            return
        }
        formHelper?.trackFormScreenInteraction(
            "viewed_search_certificated_screen",
            buildSearchEvent()
        )
        observeViewModels()
        this.binding?.apply {
            this.etJobCourseSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Do nothing
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Do nothing
                }

                // Runs on every edit, including each typed character: it records the word, sends
                // an event, and passes the query to both the adapter and the view model. A null
                // Editable is ignored.
                override fun afterTextChanged(s: Editable?) {
                    s?.toString()?.let { words ->
                        searchWord = words
                        formHelper?.trackFormTapInteraction(
                            "tap_certificate_search",
                            buildSearchEvent()
                        )
                        adapter?.updateSearchQuery(words)
                        coursesViewModel.search(words)
                    }
                }
            })
            // Retry and close use debounced listeners, so rapid repeat taps collapse into one.
            this.errorLayout.button.setOnClickListener(DebouncedClickListener(clickListener = ::onRetryClick))
            this.closeButton.setOnClickListener(DebouncedClickListener(clickListener = ::onCloseClick))
            this.nextButton.setOnClickListener(DebouncedClickListener {
                formHelper?.trackFormTapInteraction(
                    "tap_next",
                    buildSearchEvent()
                )
                // Both primary and secondary course data must be set; otherwise a toast with a
                // custom view is shown and nothing is submitted.
                if (dynamicFormViewModel.primaryCoursesData.value == null || dynamicFormViewModel.secondaryCoursesData.value == null) {
                    // Nothing chosen yet: show a toast instead of submitting
                    val toastView: LinearItemBinding = LinearItemBinding.inflate(
                        LayoutInflater.from(
                            this.nextButton.context
                        )
                    )
                    val message = getString(StringIds.selectionRequired)
                    toastView.labelView.text = message
                    ToastUtil.showViewToast(
                        this.nextButton.context,
                        message,
                        toastView.root
                    )
                } else {
                    // The field is looked up by name in the form view model; if none is found, no
                    // option is set, but the preference write and dismiss still happen.
                    val selectionFormComponent =
                        dynamicFormViewModel.findField(
                            formField.dataModel.fieldName,
                            SelectionFormComponent::class.java
                        )
                    selectionFormComponent?.apply {
                        // Replaces the selection with a one-element set; -1 and an empty title are
                        // used when the values read are null.
                        this.setSelectedOptions(
                            hashSetOf(
                                SelectionOption(
                                    id = dynamicFormViewModel.secondaryCoursesData.value?.courseId
                                        ?: -1,
                                    title = dynamicFormViewModel.secondaryCoursesData.value?.title
                                        ?: ""
                                )
                            )
                        )
                    }
                    // Stores the secondary course's id, not its courseId, under "certificate", or
                    // -1 when that id is null.
                    PrefUtils.putInt(
                        binding?.root?.context,
                        "certificate",
                        dynamicFormViewModel.secondaryCoursesData.value?.id ?: -1
                    )
                    Log.d(
                        TAG,
                        "onViewCreated: ${dynamicFormViewModel.primaryCoursesData.value?.courseId}"
                    )
                    // The parent is notified and both results are posted before submitted is set,
                    // and submitted is set before dismissing so that onDismiss skips tap_back.
                    parentListener?.invokeAction()
                    dynamicFormViewModel.postCoursesResult(true)
                    dynamicFormViewModel.postCoursesResult(false)
                    submitted = true
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    /**
     * Goes through onDismiss, which sends tap_back because submitted is still false.
     */
    private fun onCloseClick(view: View) =
        dismissAllowingStateLoss()

    /**
     * Repeats the search with the query stored in the view model, not with the current text in the
     * field.
     */
    private fun onRetryClick(view: View) {
        formHelper?.trackFormTapInteraction(
            "tap_retry",
            buildSearchEvent()
        )
        coursesViewModel.search(coursesViewModel.query)
    }

    /**
     * Returns early when the view is gone. Courses are submitted before the adapter is attached,
     * and the scroll listener asks the view model for the next page.
     */
    private fun setupCourseList(courses: List<CoursesList>) {
        val currentBinding = this.binding ?: return
        val linearLayoutManager =
            LinearLayoutManager(
                currentBinding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        binding?.apply {
            this.coursesRecyclerView.layoutManager = linearLayoutManager
        }
        adapter = CertificationAdapter(true, dynamicFormViewModel, qualificationId, formHelper)
        currentBinding.coursesRecyclerView.apply {
            this.layoutManager = linearLayoutManager
            this@CertificateSearchFragment.adapter?.submitCourses(courses)
            this.adapter = this@CertificateSearchFragment.adapter
            addOnScrollListener(
                LoadMoreScrollListener {
                    coursesViewModel.loadNextPage()
                })
        }
    }

    private fun observeViewModels() {
        // A result carrying data always shows the list, whatever its status. Without data,
        // FAILURE, ERROR and NO_INTERNET all show the error layout, LOADING and IDLE show the
        // loader, and any other status leaves the views as they were.
        coursesViewModel.searchResult.observe(viewLifecycleOwner) { res ->
            res.data?.let { data ->
                this.binding?.coursesRecyclerView?.visibility = View.VISIBLE
                this.binding?.errorLayout?.root?.visibility = View.GONE
                this.binding?.loadingView?.visibility = View.GONE
                if (adapter == null)
                    setupCourseList(data)
                else {
                    adapter?.submitCourses(data)
                }
            } ?: run {
                when (res.status) {
                    ApiCallStatus.FAILURE, ApiCallStatus.ERROR -> {
                        this.binding?.coursesRecyclerView?.visibility = View.GONE
                        this.binding?.errorLayout?.root?.visibility = View.VISIBLE
                        this.binding?.loadingView?.visibility = View.GONE
                    }

                    ApiCallStatus.NO_INTERNET -> {
                        this.binding?.coursesRecyclerView?.visibility = View.GONE
                        this.binding?.errorLayout?.root?.visibility = View.VISIBLE
                        this.binding?.loadingView?.visibility = View.GONE
                    }

                    ApiCallStatus.LOADING, ApiCallStatus.IDLE -> {
                        this.binding?.coursesRecyclerView?.visibility = View.GONE
                        this.binding?.errorLayout?.root?.visibility = View.GONE
                        this.binding?.loadingView?.visibility = View.VISIBLE
                    }

                    else -> {
                    }
                }
            }
        }
        dynamicFormViewModel.secondaryCoursesData.distinctUntilChanged().observe(viewLifecycleOwner) {
        }
    }

    companion object {
        private val TAG = CertificateSearchFragment::class.java.simpleName

        /**
         * The field and qualification id go into the arguments, while formHelper is set only on
         * this new instance.
         */
        fun newInstance(
            formField: SelectionFormField,
            qualificationId: Int?,
            formHelper: DynamicFormTracker?
        ) = CertificateSearchFragment().apply {
            arguments = bundleOf(
                "form_field" to formField,
                "qualification_id" to qualificationId
            )
            this.formHelper = formHelper
        }

        /**
         * Returns TAG, the class's simple name.
         */
        fun getTag(): String {
            return TAG
        }
    }
}
