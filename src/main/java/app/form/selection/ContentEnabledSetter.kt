/*
 * Enables or disables every AppCompatCheckedTextView directly inside the content layout with one
 * flag, leaving all other children of that layout as they are.
 */
package app.form.selection

import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.view.children
import app.views.TextAndLayoutBinding

class ContentEnabledSetter(
    private val binding: TextAndLayoutBinding,
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        setContentEnabled(enabled)
    }

    private fun setContentEnabled(enabled: Boolean) {
        binding.container.children.forEach { child ->
            if (child is AppCompatCheckedTextView) {
                child.isEnabled = enabled
            }
        }
    }
}
