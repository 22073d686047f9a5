/*
 * Mirrors an (isError, message) pair onto the input layout's error display; a null message turns
 * error display off, and isError false leaves the layout untouched.
 */
package app.form.selection

import app.views.SelectedBinding

class ErrorStateBinder(
    private val binding: SelectedBinding,
) : (Pair<Boolean, String?>) -> Unit {

    override fun invoke(errorState: Pair<Boolean, String?>) {
        showErrorState(errorState)
    }

    private fun showErrorState(errorState: Pair<Boolean, String?>) {
        val (isError, errorText) = errorState
        if (isError) {
            binding.inputLayout.apply {
                isErrorEnabled = errorText != null
                error = errorText
            }
        }
    }
}
