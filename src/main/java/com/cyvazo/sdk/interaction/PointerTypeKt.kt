/*
 * Translates the gesture detector's pointer type into the matching Interaction.Touch.Pointer.Type.
 */
package com.cyvazo.sdk.interaction

import com.cyvazo.sdk.interactions.gesture.GestureDetector
import com.cyvazo.sdk.interactions.model.Interaction

internal fun GestureDetector.Callback.PointerType.toPointerType(): Interaction.Touch.Pointer.Type {
    // FINGER, STYLUS, MOUSE and ERASER map by name; any other value becomes UNKNOWN.
    return when (this) {
        GestureDetector.Callback.PointerType.FINGER -> Interaction.Touch.Pointer.Type.FINGER
        GestureDetector.Callback.PointerType.STYLUS -> Interaction.Touch.Pointer.Type.STYLUS
        GestureDetector.Callback.PointerType.MOUSE -> Interaction.Touch.Pointer.Type.MOUSE
        GestureDetector.Callback.PointerType.ERASER -> Interaction.Touch.Pointer.Type.ERASER
        else -> Interaction.Touch.Pointer.Type.UNKNOWN
    }
}
