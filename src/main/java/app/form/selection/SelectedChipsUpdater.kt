/*
 * Pushes a new selection into a set of chips keyed by option id, and may first notify the form
 * helper of a qualification choice. Only the first option of the set is checked for that callback,
 * and each chip's checked state is then set through the view holder.
 */
package app.form.selection

import com.google.android.material.chip.Chip
import io.SelectionFormComponent
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectedChipsUpdater(
    private val selectionForm: SelectionFormComponent,
    private val viewHolder: SelectionFieldViewHolder,
    private val chips: Map<Int, Chip>?,
) : (HashSet<SelectionOption>) -> Unit {

    override fun invoke(selectedOptions: HashSet<SelectionOption>) {
        applySelection(selectedOptions)
    }

    private fun applySelection(selectedOptions: HashSet<SelectionOption>) {
        // Only the first element is inspected, so when several options are selected the result
        // depends on the HashSet's iteration order.
        val mSelectedId = selectedOptions.firstOrNull()?.id
        // Options 71 and 68 do not trigger the qualification callback
        if (selectedOptions.firstOrNull()?.selected == true && selectionForm.dataModel.fieldKey == "qualification" &&
            (mSelectedId != 71 && mSelectedId != 68)
        ) {
            viewHolder.formHelper.onQualificationSelected(mSelectedId)
        }
        // A null map skips the chip updates; a chip is checked exactly when some selected option
        // has its id, so selection {3} checks chip 3 and unchecks all others.
        chips?.forEach { (id, chip) ->
            val isSelected = selectedOptions.firstOrNull { it.id == id } != null
            viewHolder.forwardApplyChecked(chip, isSelected)
        }
    }
}
