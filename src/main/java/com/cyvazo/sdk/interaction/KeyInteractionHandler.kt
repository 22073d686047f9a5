/*
 * Turns released back, volume-up and volume-down keys into PhoneButton interactions sent to the
 * listener.
 */
package com.cyvazo.sdk.interaction

import android.view.KeyEvent
import android.view.View
import com.cyvazo.sdk.interactions.Interactions
import com.cyvazo.sdk.interactions.model.Interaction

internal class KeyInteractionHandler(listener: Interactions.InteractionsListener) : BaseInteractionHandler(listener) {

    override fun onKeyEvent(rootView: View, event: KeyEvent) {
        // Only ACTION_UP counts, so a press and release is reported once.
        if (event.action != KeyEvent.ACTION_UP) return
        val id = UuidGenerator.nextUUID()
        val timestamp = System.currentTimeMillis()
        // Any other key code returns without reporting, and the id and timestamp already created
        // are dropped.
        val phoneButtonName = when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> Interaction.PhoneButton.Name.BACK
            KeyEvent.KEYCODE_VOLUME_UP -> Interaction.PhoneButton.Name.VOLUME_UP
            KeyEvent.KEYCODE_VOLUME_DOWN -> Interaction.PhoneButton.Name.VOLUME_DOWN
            else -> return
        }
        val interaction = Interaction.PhoneButton(
            id = id,
            timestamp = timestamp,
            name = phoneButtonName,
        )
        listener.onInteraction(interaction)
    }
}
