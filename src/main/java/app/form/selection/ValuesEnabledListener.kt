/*
 * Enables or disables the option rows of a values container from one Boolean, touching only direct
 * LinearLayout children and leaving any other child views unchanged.
 */
package app.form.selection

import androidx.core.view.children
import android.widget.LinearLayout
import app.views.ValuesBinding

class ValuesEnabledListener(
    private val binding: ValuesBinding,
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        setValuesEnabled(enabled)
    }

    private fun setValuesEnabled(enabled: Boolean) {
        binding.valuesContainer.children.forEach { child ->
            if (child is LinearLayout) {
                child.isEnabled = enabled
            }
        }
    }
}
