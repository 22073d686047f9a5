/*
 * Shows a bottom sheet where the user picks one or more options for a selection field of a dynamic
 * form, with optional search, paging, and filling of a location field from the device position.
 * newInstance packs the field, an optional parent field and the form name into the arguments.
 * onCreate turns those into components through the fragment-scoped selection view model, and
 * onViewCreated wires the views, observers and listeners. A confirmed choice is copied into the
 * matching field of the activity-scoped form view model, an analytics event is sent, and the sheet
 * closes. Option lists arrive through optionsLiveData and are drawn by OptionsListObserver, while
 * location results flow through a switchMap chain that the location button starts.
 */
package app.fragment.viewmodel

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsEventBuilder
import app.feed.events.DebouncedClickListener
import app.feed.events.LoadMoreScrollListener
import app.setup.GeoLocationHelper
import app.tracking2.Event2
import app.views.FormScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import csat.CsatHiltSheet
import io.FormComponent
import io.LocationFormComponent
import io.SelectionFormComponent
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import resources.Styles
import resources.ViewIds
import ui.selection.SelectionAdapter

class SelectionBottomSheetFragment : CsatHiltSheet() {
    override fun inject(injector: csat.CsatInjector) = injector.inject(this)

    companion object {
        val TAG: String? = SelectionBottomSheetFragment::class.simpleName

        /**
         * These keys are shared by newInstance and onCreate. If one side is renamed and not the
         * other, the read returns null and onViewCreated dismisses the sheet at once.
         */
        private const val FORM_FIELD = "form_field"
        private const val PARENT_FORM_FIELD = "parent_form_field"
        private const val FORM_NAME = "form_name"

        /**
         * parentField may be null. Both fields are read back as Parcelable, so bundleOf stores
         * them as parcelables.
         */
        fun newInstance(
            formField: SelectionFormField,
            parentField: DynamicFormField?,
            formName: String
        ): SelectionBottomSheetFragment = SelectionBottomSheetFragment().apply {
            arguments = bundleOf(
                FORM_FIELD to formField,
                PARENT_FORM_FIELD to parentField,
                FORM_NAME to formName
            )
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView, and cleared in onDestroyView so the
     * destroyed view tree is not held.
     */
    private var binding: FormScreenBinding? = null

    /**
     * Shared with the host activity and holds the form's own fields, which receive the final
     * selection.
     */
    private val formViewModel: LokalDynamicFormViewModel by activityViewModels()

    /**
     * Must be assigned before onCreateDialog runs, because that method reads permissionHelper from
     * it. A lateinit read before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var locationHelper: GeoLocationHelper

    /**
     * This is the sheet's own component, built in onCreate. It is null when the argument is
     * missing or the created component is not a SelectionFormComponent, and onViewCreated then
     * dismisses.
     */
    private var selectedField: SelectionFormComponent? = null

    /**
     * When this is a LocationFormComponent, the location button is shown and fetched locations
     * fill its child fields.
     */
    private var parentField: FormComponent<out DynamicFormField>? = null

    private var formName: String? = null

    private val selectionViewModel: LokalDynamicFormSelectionFieldViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, Styles.bottomSheetDialogTheme)

        // The safe cast turns any component type other than SelectionFormComponent into null
        // rather than throwing.
        selectedField = readParcelableArgument(
            FORM_FIELD,
            SelectionFormField::class.java
        )?.let { formField ->
            selectionViewModel.createComponent(
                formField = formField
            )
        } as? SelectionFormComponent

        // Passed on even when null, so the view model always receives this fragment's field.
        selectionViewModel.selectionComponent = selectedField

        parentField = readParcelableArgument(PARENT_FORM_FIELD, DynamicFormField::class.java)?.let { formField ->
            selectionViewModel.createComponent(formField)
        }

        formName = arguments?.getString(FORM_NAME)
    }

    /**
     * On API 33 and later it uses the type-checked overload. Older releases use the untyped
     * getParcelable, with T inferred from the return type. Returns null when there are no
     * arguments or the key is absent.
     */
    private fun <T : Parcelable> readParcelableArgument(
        fieldName: String,
        javaClass: Class<T>
    ): T? = arguments?.let { arguments ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(fieldName, javaClass)
        } else {
            arguments.getParcelable(fieldName)
        }
    }

    /**
     * The show listener sizes the sheet once it is laid out: 80% of the display height, so a 2000
     * px display gives 1600 px.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(ViewIds.bottomSheet) as? FrameLayout

                bottomSheet?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)

                    // System display metrics describe the whole display, not this window.
                    val displayMetrics = Resources.getSystem().displayMetrics
                    val screenHeight = displayMetrics.heightPixels
                    val targetHeight = (screenHeight * 0.8).toInt()

                    sheet.layoutParams?.height = targetHeight
                    // Assigning layoutParams back to the view requests a new layout, so the
                    // changed height actually applies.
                    sheet.layoutParams = sheet.layoutParams

                    // Peek and max height are both set to the target, so the sheet opens and stays
                    // at that one height in the expanded state.
                    behavior.peekHeight = targetHeight
                    // behavior.maxHeight = targetHeight: no max height in the served Material 1.4.0; the sheet height set above caps it
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED

                    behavior.isFitToContents = true
                }

                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(true)
            }
            // Hands the dialog to the permission helper. onDismiss detaches it by passing null.
            locationHelper.permissionHelper.attach(dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root itself.
        binding = FormScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Looks up the form's field with the same fieldName and copies this sheet's selected options
     * into it. The form field changes only here or in the adapter callback. If no field matches,
     * nothing is applied, but the event is still sent and the sheet still closes.
     */
    private fun onDoneClicked(
        formField: SelectionFormComponent,
        view: View
    ) {

        val singleOrMultipleSelectionField = formViewModel.findField(
            formField.dataModel.fieldName, SelectionFormComponent::class.java
        )

        singleOrMultipleSelectionField?.setSelectedOptions(
            formField.selectedOptions.value
        )

        publishSelection()

        dismiss()
    }

    /**
     * Runs on every dismissal, including after Done or a single-selection tap, so "tap_back" is
     * sent on those paths too. A null formName is sent as an empty string.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        formViewModel.dispatchPrimaryEvent(
            formName = formName.orEmpty(),
            eventName = "tap_back",
            extraPropertiesBundleBuilder = AnalyticsEventBuilder()
                .setStringValue("field_name", selectedField?.dataModel?.fieldName)

        )
        locationHelper.permissionHelper.attach(null )
    }

    /**
     * Sends no event when formName is null. The value is the selected ids joined with ", ", so ids
     * a and b become "a, b", and an empty selection gives an empty string.
     */
    private fun publishSelection() {
        val formName = formName ?: return

        formViewModel.dispatchPrimaryEvent(
            formName = formName,
            eventName = "selection_bottomsheet_data_selected",
            extraPropertiesBundleBuilder = AnalyticsEventBuilder()
                .setStringValue("field_name", selectedField?.dataModel?.fieldName)
                .setStringValue(
                    "value",
                    (selectedField?.selectedOptions?.value.orEmpty()).map {
                        it.id
                    }.joinToString()
                )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Local copies of the mutable properties let the compiler smart-cast them to non-null
        // below.
        val formName = formName
        val selectedField = selectedField

        // Without a form name or a field there is nothing to show, so the sheet closes before any
        // views are wired.
        if (formName == null) {
            dismiss()
            return
        }
        if (selectedField == null) {
            dismiss()
            return
        }

        formViewModel.dispatchSecondaryEvent(
            formName = formName,
            eventName = "viewed_selection_bottomsheet",
            extraPropertiesBundleBuilder = AnalyticsEventBuilder()
                .setStringValue("field_name", selectedField.dataModel.fieldName)
        )

        val binding = binding ?: return

        // The chain stays inactive until it is observed below.
        val locationOptions = binding.switchMapLocationOptions()

        // When location data arrives, each child of the location parent whose draftKey has a
        // matching option gets that option selected. This happens both in the sheet's copy and in
        // the form's field, and then the sheet closes. For example, a map {"city" to X} selects X
        // in the child with draftKey "city", if that child is a SelectionFormComponent.
        locationOptions.observe(viewLifecycleOwner) { resource ->
            val loading = resource.status == ApiCallStatus.LOADING
            resource.data?.let { options ->
                val parentField = parentField as? LocationFormComponent
                parentField?.fields?.forEach { field ->
                    val option = options[field.draftKey]
                    if (option != null && field is SelectionFormComponent) {

                        field.toggleOption(
                            option = option,
                            isSelected = true
                        )

                        formViewModel.findField(
                            field.dataModel.fieldName,
                            SelectionFormComponent::class.java
                        )
                            ?.toggleOption(option = option, true)

                    }
                }
                // Allows state loss because the location result can arrive after the fragment's
                // state has been saved, when a plain dismiss would throw.
                dismissAllowingStateLoss()
            }

            // While loading, every control is disabled and the location spinner is shown. This
            // runs on every emission, not only those with data.
            selectionViewModel.loadingState.value = loading
            binding.inputLayout.isEnabled = !loading
            binding.buttonAction.isEnabled = !loading
            binding.calendarIv.isEnabled = !loading
            binding.secondaryButton.isEnabled = !loading
            binding.button.isEnabled = !loading
            binding.rvLocation.isEnabled = !loading
            binding.frameContainer.isVisible = loading
        }
        // The search box is shown only when the field defines a search config.
        binding.inputLayout.isVisible = selectedField.dataModel.search != null
        binding.inputLayout.hint = selectedField.dataModel.hint
        // The search key only hides the keyboard. Searching itself is driven by the text watcher
        // on every change.
        binding.etLocation2.setOnEditorActionListener { view, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val inputMethodManager =
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    inputMethodManager?.hideSoftInputFromWindow(
                        view.windowToken,
                        0
                    )
                    true
                }

                else -> false
            }
        }
        binding.buttonAction.isVisible = parentField is LocationFormComponent
        binding.buttonAction.setOnClickListener(
            DebouncedClickListener { view ->
                onLocationClicked(
                    view = view
                )
            })
        // The divider separates search and the location button, so it is needed only when both are
        // visible.
        binding.topDivider.isVisible =
            binding.inputLayout.isVisible && binding.buttonAction.isVisible
        // The spacer takes the place of the location button when that button is hidden.
        binding.space.isVisible = !binding.buttonAction.isVisible
        binding.calendarIv.setOnClickListener(
            DebouncedClickListener(
                clickListener = { view ->
                    onCloseClicked(
                        view
                    )
                })
        )
        // Cancel and Done appear only for multi-select. Single selection commits through the
        // adapter callback instead.
        binding.secondaryButton.isVisible = !selectedField.singleSelection
        binding.secondaryButton.setOnClickListener(
            DebouncedClickListener(
                clickListener = { view ->
                    onDismissClicked(
                        view
                    )
                })
        )
        binding.button.isVisible = !selectedField.singleSelection
        binding.button.setOnClickListener(
            DebouncedClickListener { view -> onDoneClicked(selectedField, view) }
        )
        binding.subtitle.text = selectedField.dataModel.title
        binding.rvLocation.layoutManager = LinearLayoutManager(binding.rvLocation.context)

        // This callback applies the selection to the form's field, reports it and closes the
        // sheet, just like onDoneClicked.
        val adapter = SelectionAdapter(selectedField) {

            formViewModel.findField(
                selectedField.dataModel.fieldName, SelectionFormComponent::class.java

            )?.setSelectedOptions(selectedField.selectedOptions.value)

            publishSelection()

            dismiss()
        }

        // Asks the view model for the next page when the list scrolls near its end.
        binding.rvLocation.addOnScrollListener(
            LoadMoreScrollListener {
                selectionViewModel.bumpOptionsRequest()
            }
        )
        binding.etLocation2.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Fires for every edit, including the programmatic setText below, because this
                // watcher is attached first. Each change sends an analytics event and starts a
                // search against the form's current fields.
                override fun afterTextChanged(editable: Editable?) {
                    formViewModel.dispatchPrimaryEvent(
                        formName = formName,
                        eventName = "tap_search_field",
                        extraPropertiesBundleBuilder = AnalyticsEventBuilder()
                            .setSearchWord(editable.toString())
                            .setStringValue("field_name", selectedField.dataModel.fieldName)
                    )
                    selectionViewModel.fetchSearchOptions(
                        field = selectedField,
                        searchQuery = editable.toString(),
                        formData = formViewModel.toFieldValueMap()
                    )
                }
            }
        )

        // Prefills the search box with the title of the first selected option for searchable
        // single-select fields. A null title leaves the box empty.
        if (selectedField.dataModel.search != null && selectedField.singleSelection) {

            (selectedField.selectedOptions.value)
                .orEmpty().firstOrNull()?.title?.let { title ->
                    binding.etLocation2.setText(title)
                }
        }

        // Each scroll-to-top event is handled by ScrollToTopObserver.
        selectionViewModel.doneEvents.observe(
            viewLifecycleOwner,
            Event2.ConsumableEventObserver(ScrollToTopObserver(binding))
        )

        // Observe options, submit them to the list adapter and show/hide content
        // panels.
        selectionViewModel.options.observe(
            viewLifecycleOwner,
            Observer(
                OptionsListObserver(
                    binding = binding,
                    adapter = adapter,
                    fragment = this,
                )
            ),
        )

        // Seeds the list with the field's inline options, so something is shown before any loading
        // completes.
        selectedField.dataModel.options?.let { options ->

            selectionViewModel.options.value = Resource.success(options)
        }

        // When the prefill above set a non-null title, the text watcher has already started a
        // search, so loading is skipped here to avoid a second request.
        if (selectedField.dataModel.search != null && selectedField.singleSelection) {

            if ((selectedField.selectedOptions.value).orEmpty().toList().firstOrNull()?.title == null) {

                selectionViewModel.resolveOptionsUrl(selectedField, formViewModel.toFieldValueMap())


            }

        } else {

            selectionViewModel.resolveOptionsUrl(selectedField, formViewModel.toFieldValueMap())
        }

        // The adapter is attached last, after the observers and the seeded options are in place.
        binding.rvLocation.adapter = adapter

    }

    /**
     * Each location request switches to the helper's location LiveData, and each location resource
     * switches to fetchLocation for the location parent. switchMap drops the previous source
     * whenever a new value arrives.
     */
    private fun FormScreenBinding.switchMapLocationOptions(): LiveData<Resource<Map<String, SelectionOption>?>> =
        selectionViewModel.locationRequests.switchMap {
            locationHelper.getLocationLiveData()
        }.switchMap { locationResource ->
            formViewModel.fetchLocation(
                locationResource,
                parentField as? LocationFormComponent
            )
        }

    /**
     * Setting Unit on the view model's LiveData signals a location request. The view argument is
     * not read.
     */
    private fun onLocationClicked(view: View) {
        selectionViewModel.locationRequests.value = Unit
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    /**
     * Data wins regardless of status. Without data, the status decides between the state panel
     * with retry and the loading panel. SUCCESS or LOCAL with no data still shows the state panel.
     */
    private class OptionsListObserver(
        private val binding: FormScreenBinding,
        private val adapter: SelectionAdapter,
        private val fragment: SelectionBottomSheetFragment,
    ) : (Resource<out List<SelectionOption>>) -> Unit {

        override fun invoke(optionResource: Resource<out List<SelectionOption>>) {
            val options = optionResource.data

            when {
                options != null -> {

                    // An empty list shows the no-results view instead of the list.
                    binding.title.isVisible = options.isEmpty()
                    binding.rvLocation.isVisible = options.isNotEmpty()
                    adapter.submitList(options)
                    binding.include.root.visibility = View.GONE
                    binding.clHolderOne.visibility = View.GONE
                }

                else -> when (optionResource.status) {
                    ApiCallStatus.LOCAL, ApiCallStatus.SUCCESS,
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE,
                    ApiCallStatus.NO_INTERNET -> {

                        binding.include.root.visibility = View.VISIBLE

                        binding.clHolderOne.visibility = View.GONE

                        // The retry listener is set again on each error emission, replacing the
                        // previous one.
                        binding.include.button.setOnClickListener(
                            DebouncedClickListener { view ->
                                onRetryClicked(view)
                            }
                        )
                    }

                    ApiCallStatus.LOADING, ApiCallStatus.IDLE -> {
                        binding.include.root.visibility = View.GONE
                        binding.clHolderOne.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * A nested class may read the fragment's private view model, so retry goes straight to it.
         */
        private fun onRetryClicked(view: View) {

            fragment.selectionViewModel.refreshOptionsUrl()

        }

    }

    /**
     * Scrolls the options list back to the first item when the view model asks.
     */
    private class ScrollToTopObserver(
        private val binding: FormScreenBinding,
    ) : (Unit) -> Unit {

        override fun invoke(unit: Unit) {
            // The scroll is deferred by 200 ms on the list's message queue rather than run
            // immediately.
            binding.rvLocation.postDelayed({ scrollListToTop(binding) }, 200)
        }

        private fun scrollListToTop(binding: FormScreenBinding) {
            binding.rvLocation.scrollToPosition(0)
        }

    }

}
