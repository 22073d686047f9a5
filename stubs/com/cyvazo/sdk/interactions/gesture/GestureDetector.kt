/*
 * Stand-in for the Cyvazo session-replay SDK (not served here): the pointer kinds its gesture detector tells apart.
 */
package com.cyvazo.sdk.interactions.gesture

class GestureDetector {
    interface Callback {
        enum class PointerType { FINGER, STYLUS, MOUSE, ERASER, UNKNOWN }
    }
}
