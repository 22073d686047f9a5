/*
 * Shows an error message under the content area from an (isError, message) pair, hiding the text
 * view when the message is null.
 */
package app.form.selection

import android.view.View
import app.views.TextAndLayoutBinding

class ContentErrorBinder(
    private val binding: TextAndLayoutBinding,
) : (Pair<Boolean, String?>) -> Unit {

    override fun invoke(errorState: Pair<Boolean, String?>) {
        showContentError(errorState)
    }

    private fun showContentError(errorState: Pair<Boolean, String?>) {
        val (isError, errorText) = errorState
        // With isError false the text view is hidden, so earlier text does not remain
        // visible.
        if (isError) {
            binding.errorText.apply {
                text = errorText
                visibility = if (errorText != null) View.VISIBLE else View.GONE
            }
        } else {
            binding.errorText.visibility = View.GONE
        }
    }
}
