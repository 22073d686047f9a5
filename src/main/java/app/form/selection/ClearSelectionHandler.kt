/*
 * Clears a selection form by replacing its selected options with a new empty set, ignoring the
 * Unit it is invoked with.
 */
package app.form.selection

import io.SelectionFormComponent

internal class ClearSelectionHandler(
    private val selectionForm: SelectionFormComponent,
) : (Unit) -> Unit {

    override fun invoke(ignored: Unit) {
        clearSelection(ignored)
    }

    private fun clearSelection(ignored: Unit) {
        selectionForm.selectedOptions.value = hashSetOf()
    }
}
