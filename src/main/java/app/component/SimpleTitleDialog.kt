/*
 * Shows an alert dialog with a title text and two buttons, built from a binding inflated inside
 * onCreateDialog. newInstance puts the title into the arguments bundle and stores both callbacks
 * directly in fields. onCreateDialog inflates the binding, reads the title, then wires the
 * buttons. The confirm button runs its callback and dismisses. The secondary button only hands the
 * dialog to its callback, which decides whether to close it.
 */
package app.component

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import so.ColorRes
import app.binding4.DualButtonBinding2

class SimpleTitleDialog : DialogFragment() {

    companion object Factory {
        val TAG: String = SimpleTitleDialog::class.java.simpleName

        fun newInstance(
            title: String?,
            onConfirmAction: (() -> Unit)?,
            onSecondaryAction: ((SimpleTitleDialog) -> Unit)?,
        ): SimpleTitleDialog {
            return SimpleTitleDialog().also {
                it.onConfirmAction = onConfirmAction
                it.onSecondaryAction = onSecondaryAction
                it.arguments = bundleOf("title" to title)
            }
        }
    }

    private var binding: DualButtonBinding2? = null
    private var onConfirmAction: (() -> Unit)? = null
    private var onSecondaryAction: ((SimpleTitleDialog) -> Unit)? = null
    private var title: String? = null

    /**
     * Throws if read before onCreateDialog assigns binding, so use it only after inflation.
     */
    private val boundBinding: DualButtonBinding2
        get() = binding!!

    private fun readTitleArgument() {
        title = arguments?.getString("title")
    }

    private fun setupViews() {
        val binding = boundBinding
        binding.textView.text = title
        // secondButton drives the confirm action and firstButton the secondary one.
        binding.secondButton.setOnClickListener {
            onConfirmClicked(it)
        }
        binding.firstButton.setOnClickListener {
            onSecondaryClicked(it)
        }
    }

    private fun onConfirmClicked(view: View) {
        onConfirmAction?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onSecondaryClicked(view: View) {
        // There is no dismiss here; the callback receives this dialog and can close it itself if
        // needed.
        onSecondaryAction?.invoke(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Recreated by the system: newInstance's callbacks are gone, so the dialog closes.
        if (savedInstanceState != null && onConfirmAction == null) dismissAllowingStateLoss()
        val layoutInflater = (activity ?: requireActivity()).layoutInflater
        binding = DualButtonBinding2.inflate(
            layoutInflater,
        )
        val view = boundBinding.root
        // The title must be read before setupViews copies it into the text view.
        readTitleArgument()
        setupViews()

        val dialogBuilder = AlertDialog.Builder(context ?: requireContext())
        dialogBuilder.setView(view)
        return dialogBuilder.create().apply {
            window?.setBackgroundDrawableResource(ColorRes.dialogBackground)
        }
    }
}
