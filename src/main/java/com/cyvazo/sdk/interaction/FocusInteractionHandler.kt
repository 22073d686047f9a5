/*
 * Reports focus changes inside each root view as Focus interactions. Attaching a root view
 * installs a global focus listener, keeps it in a view tag and reports any view already focused.
 * Detaching removes that same listener. Activity resume and pause report the focused view as
 * gained or lost, and every path ends in notifyFocusChanged.
 */
package com.cyvazo.sdk.interaction

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import com.cyvazo.sdk.common.utils.ViewPath
import com.cyvazo.sdk.common.utils.extensions.activity
import com.cyvazo.sdk.common.utils.extensions.rootView
import com.cyvazo.sdk.interactions.Interactions
import com.cyvazo.sdk.interactions.model.Interaction
import com.cyvazo.sdk.interactions.model.LegacyData

internal class FocusInteractionHandler(listener: Interactions.InteractionsListener) : BaseInteractionHandler(listener) {

    override fun onViewAttached(rootView: View) {
        val focusListener = FocusChangeListener(rootView)
        // The tag is the only handle onViewDetached has on this listener instance, so the listener
        // must be stored here to be removable later.
        rootView.setTag(R.id.sl_tag_focus_listener, focusListener)
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        val currentFocus = rootView.findFocus() ?: return
        notifyFocusChanged(rootView, oldFocus = null, newFocus = currentFocus)
    }

    override fun onViewDetached(rootView: View) {
        val focusListener = rootView.getTag(R.id.sl_tag_focus_listener) as? FocusChangeListener ?: return
        rootView.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        // Focus loss is reported only when the view has an activity that isn't finishing; a null
        // activity doesn't equal false, so it is skipped.
        if (rootView.activity?.isFinishing == false) {
            val currentFocus = rootView.findFocus() ?: return
            notifyFocusChanged(rootView, oldFocus = currentFocus, newFocus = null)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val rootView = activity.rootView ?: return
        val firstFocus = rootView.findFocus() ?: return
        notifyFocusChanged(rootView, oldFocus = null, newFocus = firstFocus)
    }

    override fun onActivityPaused(activity: Activity) {
        val rootView = activity.rootView ?: return
        val lastFocus = rootView.findFocus() ?: return
        notifyFocusChanged(rootView, oldFocus = lastFocus, newFocus = null)
    }

    private fun notifyFocusChanged(
        rootView: View,
        oldFocus: View?,
        newFocus: View?,
    ) {
        // target is the new focus, or null when focus was lost. targetType comes from the new
        // focus if there is one, otherwise from the old one, so losing an EditText still reports
        // EDIT_TEXT; it is null when both are null.
        val interaction = Interaction.Focus(
            id = UuidGenerator.nextUUID(),
            timestamp = System.currentTimeMillis(),
            target = newFocus?.let { ViewPath.create(it) },
            targetType = newFocus?.let {
                if (it is EditText) Interaction.Focus.TargetType.EDIT_TEXT else Interaction.Focus.TargetType.OTHER
            } ?: oldFocus?.let {
                if (it is EditText) Interaction.Focus.TargetType.EDIT_TEXT else Interaction.Focus.TargetType.OTHER
            },
        )
        listener.onInteraction(
            interaction = interaction,
            data = LegacyData.createData(
                rootView = rootView,
                focus = newFocus,
            ),
        )
    }

    /**
     * Forwards every global focus change in one root view, keeping that root view for the legacy
     * data.
     */
    private inner class FocusChangeListener(rootView: View) : ViewTreeObserver.OnGlobalFocusChangeListener {
        private val rootView = rootView

        override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
            notifyFocusChanged(rootView, oldFocus, newFocus)
        }
    }
}
