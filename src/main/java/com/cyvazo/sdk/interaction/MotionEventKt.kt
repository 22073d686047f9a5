/*
 * Read x, y and pointer id of the pointer at actionIndex, the one whose down or up caused the
 * current event.
 */
package com.cyvazo.sdk.interaction

import android.view.MotionEvent

internal val MotionEvent.actionX: Float
    get() = getX(actionIndex)

internal val MotionEvent.actionY: Float
    get() = getY(actionIndex)

internal val MotionEvent.actionPointerId: Int
    get() = getPointerId(actionIndex)

// true when any pointer is lifted, including the last one
internal val MotionEvent.isActionUp: Boolean
    get() = actionMasked == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
