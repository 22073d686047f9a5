package removedocument

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

/**
 * Asks to confirm removing an uploaded document. A confirm is reported to the parent as the
 * fragment result [tagName] carrying the document title; cancel just closes the dialog.
 */
class RemoveDocumentDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString("title")
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(arguments?.getString("message"))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                setFragmentResult(tagName, bundleOf("title" to title))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        const val tagName = "RemoveDocumentDialog"

        fun newInstance(title: String?, message: String?): RemoveDocumentDialog =
            RemoveDocumentDialog().apply { arguments = bundleOf("title" to title, "message" to message) }
    }
}
