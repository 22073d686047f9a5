/*
 * Shows a job form field's title and options in a list and lets the user pick among them, handing
 * the choice back through a callback. newInstance packs the field and the preselected ids into the
 * arguments, and onCreate reads them back. onViewCreated then seeds the view model's selection, as
 * single-select when the field type is RADIO, before building the adapter. Tapping an option
 * toggles its id in the view model. Only the done button passes the selected ids to the callback,
 * while close and back just dismiss.
 */
package app.hilt.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.ButtonsListBinding
import app.feed.events.DebouncedClickListener
import jobs.form.field.FieldType as JobFieldType
import lokal.feature.jobs.viewmodel.form.JobFormOptionBottomSheetViewModel
import lokal.libraries.common.api.datamodels.jobs.form.JobFormField
import ui.jobform.JobOptionAdapter

/**
 * The callback defaults to a no-op, so a sheet built without one drops the selection when done is
 * tapped.
 */
class JobFormOptionSheet(
    private val updateSelectedValues: (HashSet<Int>) -> Unit = {}
) : HiltBindingFragment<ButtonsListBinding>(true) {

    private var formField: JobFormField? = null

    private var selectedValues: Set<Int>? = null

    private val viewModel: JobFormOptionBottomSheetViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonsListBinding {
        return ButtonsListBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formField = arguments?.getParcelable("form_field")
        // bundleOf stores the set as Serializable, so read it back with the untyped getter
        selectedValues = arguments?.get("selected_values") as Set<Int>?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedValues?.let {
            // Seeding has to come before the adapter is built, because the adapter is given
            // getSelectedIds() when it is constructed.
            viewModel.initSelection(
                selectedValues = it,
                singleChoice = (formField?.fieldType == JobFieldType.RADIO)
            )
        }
        getBinding()?.let { binding ->
            binding.icon.setOnClickListener(DebouncedClickListener(clickListener = this::onCloseClicked))
            binding.primaryButton.setOnClickListener(DebouncedClickListener(clickListener = this::onBackClicked))
            binding.secondaryButton.setOnClickListener(DebouncedClickListener(clickListener = this::onDoneClicked))
            binding.label.text = formField?.title
            binding.list.layoutManager = LinearLayoutManager(binding.list.context)
            binding.list.adapter = JobOptionAdapter(
                formField?.options ?: emptyList(),
                viewModel.getSelectedIds(),
                formField?.fieldType == JobFieldType.RADIO,
                { item ->
                    viewModel.toggleOption(item.id)
                }
            )
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    private fun onDoneClicked(view: View) {
        // The selection is read from the view model at tap time, so options toggled in the list
        // are included.
        updateSelectedValues(viewModel.getSelectedIds())
        dismiss()
    }

    companion object {
        val TAG = JobFormOptionSheet::class.simpleName

        fun newInstance(
            formField: JobFormField,
            selectedValues: Set<Int>,
            updateSelectedValues: (HashSet<Int>) -> Unit
        ): JobFormOptionSheet {
            val fragment = JobFormOptionSheet(updateSelectedValues)
            // These keys must match the ones read back in onCreate.
            fragment.arguments = bundleOf("form_field" to formField, "selected_values" to selectedValues)
            return fragment
        }
    }
}
