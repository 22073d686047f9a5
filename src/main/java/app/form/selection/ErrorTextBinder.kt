/*
 * Shows or hides an error text view under a chip group from an (isError, message) pair.
 */
package app.form.selection

import android.view.View
import app.views.ChipGroupBinding

class ErrorTextBinder(
    private val binding: ChipGroupBinding,
) : (Pair<Boolean, String?>) -> Unit {

    override fun invoke(errorState: Pair<Boolean, String?>) {
        showErrorText(errorState)
    }

    private fun showErrorText(errorState: Pair<Boolean, String?>) {
        val (isError, errorText) = errorState
        // When isError is false nothing changes, so a message shown earlier stays; when it is
        // true, a null message hides the view.
        if (isError) {
            binding.errorText.apply {
                text = errorText
                visibility = if (errorText != null) View.VISIBLE else View.GONE
            }
        }
    }
}
