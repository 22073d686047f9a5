/*
 * Syncs checked text views, keyed by option id, with the current selection, setting each view's
 * checked state through the view holder.
 */
package app.form.selection

import androidx.appcompat.widget.AppCompatCheckedTextView
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class OptionCheckStateUpdater(
    private val checkedViews: Map<Int, AppCompatCheckedTextView>?,
    private val viewHolder: SelectionFieldViewHolder,
) : (HashSet<SelectionOption>) -> Unit {

    override fun invoke(selectedOptions: HashSet<SelectionOption>) {
        applyCheckedStates(selectedOptions)
    }

    private fun applyCheckedStates(selectedOptions: HashSet<SelectionOption>) {
        // A null map does nothing; a view counts as selected if any selected option carries its
        // id, so ids {2, 5} check views 2 and 5 and uncheck the rest.
        checkedViews?.forEach { (id, view) ->
            val isSelected = selectedOptions.firstOrNull { it.id == id } != null
            viewHolder.forwardApplyChecked(view, isSelected)
        }
    }
}
