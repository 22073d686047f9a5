/*
 * Base for handlers that react to root views being attached or detached, to activity pause and
 * resume, and to key, motion and pointer events. Every hook does nothing until a subclass
 * overrides it.
 */
package com.cyvazo.sdk.interaction

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.cyvazo.sdk.interactions.Interactions
import com.cyvazo.sdk.interactions.OnInteractionListener

internal abstract class BaseInteractionHandler(
    listener: Interactions.InteractionsListener,
) {

    /**
     * The constructor takes an InteractionsListener but exposes it as the wider
     * OnInteractionListener type that subclasses report through.
     */
    val listener: OnInteractionListener = listener

    open fun onViewAttached(rootView: View) {}

    open fun onViewDetached(rootView: View) {}

    open fun onActivityResumed(activity: Activity) {}

    open fun onActivityPaused(activity: Activity) {}

    open fun onKeyEvent(rootView: View, event: KeyEvent) {}

    open fun onMotionEvent(rootView: View, event: MotionEvent) {}

    open fun onPointerEvent(rootView: View, parentView: View?, event: MotionEvent) {}

    companion object {
        fun onActivityDestroyed(activity: Activity) {}

        fun onActivityStopped(activity: Activity) {}
    }
}
