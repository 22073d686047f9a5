/*
 * Renders a form field's options as a group of chips, single-select unless the field is a
 * checkbox. Each chip click reports the option id, the group's single-selection flag and the
 * chip's checked state through the toggle callback, and clears the error. The owner is expected to
 * update the selected-ids LiveData, whose observer then re-checks and restyles every chip. The
 * view keeps no selection of its own, so chip state follows that LiveData.
 */
package app.jobs.form

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.distinctUntilChanged
import app.binding.ChipBinding
import app.binding4.ChipGroupSectionBinding
import app.feed.events.DebouncedClickListener
import jobs.form.field.FieldType
import com.google.android.material.chip.Chip
import lokal.libraries.common.api.datamodels.jobs.form.JobFormField
import resources.DrawableRes

class ChipFieldView(
    layoutInflater: LayoutInflater,
    private val formField: JobFormField,
    lifecycleOwner: LifecycleOwner,
    selectedOptions: LiveData<HashSet<Int>>?,
    private val onValueToggle: (String, Int, Boolean, Boolean) -> Unit
) : FormFieldView {

    private val binding: ChipGroupSectionBinding = ChipGroupSectionBinding.inflate(layoutInflater).apply {
        subtitle.text = formField.title
        // Checkbox fields allow several chips to be checked at once; any other type keeps at most
        // one.
        chips.isSingleSelection = formField.fieldType != FieldType.CHECKBOX
    }

    /**
     * Maps option id to its chip, with chips added to the group in option order; null when the
     * field has no options, which leaves the group empty. If two options share an id, both chips
     * are added but only the last stays in the map.
     */
    private val chipMap = formField.options?.associate { option ->
        val chipBinding = ChipBinding.inflate(layoutInflater)
        val chip = chipBinding.root
        chip.text = option.title

        if (formField.fieldType != FieldType.CHECKBOX) {
            // Non-checkbox fields get a close icon that also toggles the option
            chip.setCloseIconResource(DrawableRes.closeIcon)
            chip.setOnCloseIconClickListener(DebouncedClickListener {
                onValueToggle(formField.fieldName, option.id, binding.chips.isSingleSelection, chip.isChecked)
                showError(null)
            })
        }

        binding.chips.addView(chip)
        option.id to chip
    }

    init {
        // Reflect the set of selected option ids on the chips
        selectedOptions?.distinctUntilChanged()?.observe(lifecycleOwner) { selectedIds ->
            chipMap?.forEach { (id, chip) ->
                val isSelected = selectedIds.contains(id)

                // Runs for every chip on each distinct emission, so chips missing from the set are
                // unchecked as well.
                setChipChecked(chip, isSelected)
            }
        }

        chipMap?.forEach { (id, chip) ->
            chip.setOnClickListener(DebouncedClickListener {
                onValueToggle(formField.fieldName, id, binding.chips.isSingleSelection, chip.isChecked)
                showError(null)
            })
        }
    }

    private fun setChipChecked(chip: Chip, checked: Boolean) {
        chip.isChecked = checked

        // Style the text: Bold if selected, Normal if not
        chip.setTypeface(null, if (checked) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * A null error hides the text and collapses its space; any string, even an empty one, makes it
     * visible.
     */
    override fun showError(error: String?) {
        binding.title.apply {
            visibility = if (error != null) View.VISIBLE else View.GONE
            text = error
        }
    }

    override fun setEnabled2(enabled: Boolean) {
        binding.chips.children.forEach { view ->
            if (view is Chip) {
                view.isEnabled = enabled
            }
        }
    }

    override fun getView(): LinearLayout = binding.root
    override fun getFormField(): JobFormField = formField
}
