/*
 * Applies one enabled flag to every Chip directly inside the chip group; other children, and chips
 * nested deeper, keep their state.
 */
package app.form.selection

import androidx.core.view.children
import com.google.android.material.chip.Chip
import app.views.ChipGroupBinding

class ChipEnabledSetter(
    private val binding: ChipGroupBinding,
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        setChipsEnabled(enabled)
    }

    private fun setChipsEnabled(enabled: Boolean) {
        binding.chips.children.forEach { child ->
            if (child is Chip) {
                child.isEnabled = enabled
            }
        }
    }
}
