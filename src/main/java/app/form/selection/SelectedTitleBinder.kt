/*
 * Writes the title of one selected option into the title view; an empty set yields null text, and
 * with several options the one the HashSet yields first is shown.
 */
package app.form.selection

import app.views.SelectedBinding
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectedTitleBinder(
    private val binding: SelectedBinding,
) : (HashSet<SelectionOption>) -> Unit {

    override fun invoke(selectedOptions: HashSet<SelectionOption>) {
        showSelectedTitle(selectedOptions)
    }

    private fun showSelectedTitle(selectedOptions: HashSet<SelectionOption>) {
        binding.titleView.text = selectedOptions.firstOrNull()?.title
    }
}
