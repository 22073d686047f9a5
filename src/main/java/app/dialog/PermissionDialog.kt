/*
 * Shows a non-cancelable compact dialog that asks the user to confirm and reports the answer
 * through a callback. Its image, headline and button text come from preferences. newInstance
 * stores the callback, and onViewCreated fills the content and wires the confirm button and the
 * left icon. Confirm passes true and cancel passes false to onAction, and both then dismiss while
 * allowing state loss.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ActionCardBinding
import app.feed.events.DebouncedClickListener
import app.media.ImageLoader
import common.R
import lokal.libraries.common.utils.PrefUtils

class PermissionDialog : ConnectivityAwareFragment() {

    private lateinit var binding: ActionCardBinding

    /**
     * If this is null, both buttons still dismiss the dialog but report nothing.
     */
    var onAction: ((Boolean) -> Unit)? = null

    companion object {
        fun newInstance(onAction: (Boolean) -> Unit): PermissionDialog {
            return PermissionDialog().apply { this.onAction = onAction }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { context -> Dialog(context, R.style.THEMED_DIALOG_COMPACT) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActionCardBinding.inflate(inflater, container, false)
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(v: View, bundle: Bundle?) {
        // Recreated by the system: newInstance's callback is gone, so the dialog closes.
        if (bundle != null && onAction == null) dismissAllowingStateLoss()
        bindContent()
        binding.actionButton.setOnClickListener(DebouncedClickListener { onConfirmClick(it) })
        binding.leftIcon.setOnClickListener(::onCancelClick)
    }

    private fun bindContent() {
        val context = context

        // Each value defaults to an empty string, which the checks below treat as not set.
        val imageUrl = PrefUtils.getStringOrDefault(context, "permission_dialog_image_url", "")
        val headline = PrefUtils.getStringOrDefault(context, "permission_dialog_headline", "")
        val buttonLabel = PrefUtils.getStringOrDefault(context, "permission_dialog_cta", "")

        // Without a configured image URL the bundled placeholder is shown.
        if (imageUrl.isNotEmpty()) {
            ImageLoader.loadImageWithStrategy(context, imageUrl, binding.rightIcon, R.drawable.img_wallpaper_category_placeholder)
        } else {
            // With no context the let yields null, so a null drawable is set.
            binding.rightIcon.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.img_wallpaper_category_placeholder) })
        }

        // An empty headline or button label leaves the text from the layout in place.
        if (headline.isNotEmpty()) {
            binding.label.text = headline
        }

        if (buttonLabel.isNotEmpty()) {
            binding.actionButton.text = buttonLabel
        }
    }

    private fun onConfirmClick(v: View) {
        onAction?.invoke(true)
        // Allowing state loss lets the click close the dialog even after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(v: View) {
        onAction?.invoke(false)
        dismissAllowingStateLoss()
    }

}
