/*
 * Rebuilds the group of chips that shows the current selection, with one checked chip per selected
 * option, sorted by orderId. Existing chips are reused before new ones are inflated. Tapping a
 * chip and tapping its close icon both hand the option back to the view holder with false, so
 * either gesture takes the same toggle path.
 */
package app.form.selection

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import com.google.android.material.chip.Chip
import res.ChipColors
import res.IconRes
import theme.ChipStyler
import app.views.ChipItemBinding
import app.views.SelectedBinding
import io.SelectionFormComponent
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import java.util.LinkedList

class SelectedChipsRenderer(
    private val binding: SelectedBinding,
    private val viewHolder: SelectionFieldViewHolder,
    private val selectionForm: SelectionFormComponent,
) : (HashSet<SelectionOption>) -> Unit {

    override fun invoke(selectedOptions: HashSet<SelectionOption>) {
        renderChips(selectedOptions)
    }

    private fun renderChips(selectedOptions: HashSet<SelectionOption>) {
        // Chips are collected before removeAllViews so they can be reused in order; three old
        // chips and two options reuse the first two and drop the third.
        val previousViews = binding.selectedOptionGroup.children.filterIsInstance<Chip>().toCollection(LinkedList())
        binding.selectedOptionGroup.removeAllViews()

        val inflater = LayoutInflater.from(binding.selectedOptionGroup.context)
        val selectedOptionList = selectedOptions.toList().sortedWith(ChipOptionComparator())

        selectedOptionList.forEach { option ->
            val previousView = previousViews.removeFirstOrNull()
            // Inflation passes false for attaching because the chip is added explicitly below,
            // after its text, state and listeners are set.
            val view = previousView ?: ChipItemBinding.inflate(inflater, binding.selectedOptionGroup, false).root
            view.apply {
                text = option.title
                isChecked = true
                // isChecked was set to true just above, so the checked text color is the one
                // chosen.
                setTextColor(ChipStyler.textColor(context, if (isChecked) ChipColors.checked else ChipColors.unchecked))
                // Listeners are set again on every pass, so a reused chip never keeps a handler
                // bound to the option it showed before.
                setOnClickListener { onChipClicked(viewHolder, selectionForm, option, it) }
                isCloseIconVisible = true
                setCloseIconResource(IconRes.close)
                setOnCloseIconClickListener { onChipCloseClicked(viewHolder, selectionForm, option, it) }
            }
            binding.selectedOptionGroup.addView(view)
        }
    }

    companion object {
        private fun onChipClicked(
            viewHolder: SelectionFieldViewHolder,
            selectionForm: SelectionFormComponent,
            option: SelectionOption,
            view: View,
        ) {
            viewHolder.forwardToggleOption(selectionForm, option, false)
        }

        private fun onChipCloseClicked(
            viewHolder: SelectionFieldViewHolder,
            selectionForm: SelectionFormComponent,
            option: SelectionOption,
            view: View,
        ) {
            viewHolder.forwardToggleOption(selectionForm, option, false)
        }
    }
}
