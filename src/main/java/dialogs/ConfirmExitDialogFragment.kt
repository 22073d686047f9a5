/*
 * Asks before leaving a screen with unsaved changes: OK finishes the hosting activity, Cancel
 * keeps the user on it. The title may be null; the message is shown as given.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

class ConfirmExitDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(TITLE))
            .setMessage(arguments?.getString(MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> activity?.finish() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()

    companion object {
        const val tagName = "ConfirmExitDialogFragment"
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        fun newInstance(title: String?, message: String): ConfirmExitDialogFragment =
            ConfirmExitDialogFragment().apply { arguments = bundleOf(TITLE to title, MESSAGE to message) }
    }
}
