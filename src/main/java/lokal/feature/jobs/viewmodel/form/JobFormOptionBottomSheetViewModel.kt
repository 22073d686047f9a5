/*
 * Tracks which option ids are picked in a bottom sheet, in single-choice or multi-choice mode;
 * initSelection seeds the ids and mode, toggleOption updates them, and getSelectedIds hands out
 * the live set itself.
 */
package lokal.feature.jobs.viewmodel.form

import androidx.lifecycle.ViewModel

class JobFormOptionBottomSheetViewModel : ViewModel() {

    private val selectedIds = hashSetOf<Int>()
    private var singleChoice: Boolean = false

    fun getSelectedIds(): HashSet<Int> = selectedIds

    fun initSelection(selectedValues: Set<Int>, singleChoice: Boolean) {
        selectedIds.addAll(selectedValues)
        this.singleChoice = singleChoice
    }

    /**
     * Returns whether optionId is selected afterwards; single-choice mode always returns true, so
     * toggling a selected 5 leaves {5}.
     */
    fun toggleOption(optionId: Int): Boolean {
        var isSelected = true
        if (singleChoice) {
            selectedIds.clear()
            selectedIds.add(optionId)
        } else {
            if (selectedIds.contains(optionId)) {
                selectedIds.remove(optionId)
                isSelected = false
            } else {
                selectedIds.add(optionId)
            }
        }
        return isSelected
    }
}
