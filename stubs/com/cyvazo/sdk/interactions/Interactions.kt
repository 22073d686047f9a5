/*
 * Stand-in for the Cyvazo session-replay SDK (not served here): where its interaction handlers report what the user did.
 */
package com.cyvazo.sdk.interactions

import com.cyvazo.sdk.interactions.model.Interaction

interface OnInteractionListener {
    fun onInteraction(interaction: Interaction)
}

object Interactions {
    interface InteractionsListener : OnInteractionListener
}
