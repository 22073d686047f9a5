/*
 * Enables or disables the whole selected-options input at once: the input layout, its title view,
 * and each Chip directly inside the selected option group, while other children are skipped.
 */
package app.form.selection

import androidx.core.view.children
import com.google.android.material.chip.Chip
import app.views.SelectedBinding

class InputEnabledSetter(
    private val binding: SelectedBinding,
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        setInputEnabled(enabled)
    }

    private fun setInputEnabled(enabled: Boolean) {
        binding.inputLayout.isEnabled = enabled
        binding.titleView.isEnabled = enabled
        binding.selectedOptionGroup.children.forEach { child ->
            if (child is Chip) {
                child.isEnabled = enabled
            }
        }
    }
}
