/*
 * Stand-in for the Cyvazo session-replay SDK (not served here): the interactions its handlers report.
 */
package com.cyvazo.sdk.interactions.model

sealed class Interaction {

    data class PhoneButton(val id: String, val timestamp: Long, val name: Name) : Interaction() {
        enum class Name { BACK, VOLUME_UP, VOLUME_DOWN }
    }

    object Touch {
        object Pointer {
            enum class Type { FINGER, STYLUS, MOUSE, ERASER, UNKNOWN }
        }
    }
}
