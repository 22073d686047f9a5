/*
 * Tracks the on-screen keyboard and reports its area as Keyboard interactions. On each root view
 * attach or detach, the handler rebuilds a pair of invisible windows on the newest usable
 * activity; both are one pixel wide and full height. One window is resized around the input method
 * and the other is not. Whenever either lays out, the height difference gives the keyboard
 * rectangle, and a change in it is emitted, with null meaning hidden. Refreshes wait on the main
 * looper until removing root views is allowed.
 */
package com.cyvazo.sdk.interaction

import android.app.Activity
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.cyvazo.sdk.common.utils.RootViewObserver
import com.cyvazo.sdk.common.utils.extensions.activity
import com.cyvazo.sdk.common.utils.extensions.windowManager
import com.cyvazo.sdk.interactions.Interactions
import com.cyvazo.sdk.interactions.model.Interaction
import com.cyvazo.sdk.screenshot.extension.setInvisibleForScreenshot
import com.cyvazo.sdk.wireframe.extension.setInvisibleForWireframe
import java.util.LinkedList

internal class KeyboardInteractionHandler(listener: Interactions.InteractionsListener) : BaseInteractionHandler(listener) {

    private companion object {
        /**
         * Rect equality compares coordinates, so repeated layouts with the same keyboard area, or
         * null after null, emit nothing.
         */
        fun KeyboardInteractionHandler.updateKeyboardRect(rect: Rect?) {
            if (rect != keyboardRect) {
                keyboardRect = rect
                listener.onInteraction(
                    interaction = Interaction.Keyboard(
                        id = UuidGenerator.nextUUID(),
                        timestamp = System.currentTimeMillis(),
                        rect = rect,
                    ),
                )
            }
        }
    }

    /**
     * Root views in attach order; refresh tries the most recently attached first.
     */
    private val rootViews = LinkedList<View>()
    /**
     * Scratch buffer for getLocationOnScreen, overwritten on every layout pass.
     */
    private val rootViewLocation = IntArray(2)
    private var observerWindow: KeyboardObserverWindow? = null
    private val handler = Handler(Looper.getMainLooper())
    private var keyboardRect: Rect? = null

    private inner class KeyboardObserverWindow(context: Activity) : View.OnLayoutChangeListener {

        /**
         * Both views are kept out of wireframe and screenshot capture, and init makes them fully
         * transparent.
         */
        private val referenceView = FrameLayout(context).apply {
            id = R.id.sl_reference_view
            setInvisibleForWireframe(true)
            setInvisibleForScreenshot(true)
        }
        private val observerView = FrameLayout(context).apply {
            id = R.id.sl_observer_view
            setInvisibleForWireframe(true)
            setInvisibleForScreenshot(true)
        }

        init {
            // The same listener watches both views, so a layout of either one recomputes the
            // keyboard rectangle.
            referenceView.addOnLayoutChangeListener(this)
            observerView.addOnLayoutChangeListener(this)
            referenceView.alpha = 0f
            observerView.alpha = 0f
        }

        fun addToWindow() {
            observerView.run {
                // FLAG_ALT_FOCUSABLE_IM together with FLAG_NOT_FOCUSABLE keeps this window
                // interacting with the input method, so it shrinks when the keyboard shows.
                // FLAG_NOT_TOUCHABLE lets touches pass through.
                val params = WindowManager.LayoutParams(
                    /* width */ 1,
                    /* height */ ViewGroup.LayoutParams.MATCH_PARENT,
                    /* type */ WindowManager.LayoutParams.TYPE_APPLICATION,
                    /* flags */ WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    /* format */ PixelFormat.TRANSPARENT,
                ).apply {
                    gravity = Gravity.TOP or Gravity.RIGHT
                }
                context.windowManager.addView(this, params)
            }
            referenceView.run {
                // Same window without FLAG_ALT_FOCUSABLE_IM, so it keeps its full height and
                // serves as the baseline.
                val params = WindowManager.LayoutParams(
                    /* width */ 1,
                    /* height */ ViewGroup.LayoutParams.MATCH_PARENT,
                    /* type */ WindowManager.LayoutParams.TYPE_APPLICATION,
                    /* flags */ WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    /* format */ PixelFormat.TRANSPARENT,
                ).apply {
                    gravity = Gravity.TOP or Gravity.LEFT
                }
                context.windowManager.addView(this, params)
            }
        }

        fun removeFromWindow() {
            referenceView.context.windowManager.run {
                referenceView.removeOnLayoutChangeListener(this@KeyboardObserverWindow)
                observerView.removeOnLayoutChangeListener(this@KeyboardObserverWindow)
                // Listeners are detached first, and only views still attached to a window are
                // removed.
                if (referenceView.parent != null) {
                    removeViewImmediate(referenceView)
                }
                if (observerView.parent != null) {
                    removeViewImmediate(observerView)
                }
            }
        }

        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            val referenceViewHeight = referenceView.height
            val observerViewHeight = observerView.height
            // Until both windows have been measured there is nothing to compare.
            if (referenceViewHeight == 0 || observerViewHeight == 0) return
            // Example: the reference is 2000 px tall and the observer is 1200 px tall at screen
            // (1079, 0) with right 1, which gives Rect(0, 1200, 1080, 2000). The observer's screen
            // top is used for both bottom edges.
            val keyboardRect = if (observerViewHeight < referenceViewHeight) {
                observerView.getLocationOnScreen(rootViewLocation)
                val bottom1 = rootViewLocation[1] + observerView.bottom
                val right1 = rootViewLocation[0] + observerView.right
                val top2 = rootViewLocation[1]
                val bottom2 = top2 + referenceView.bottom

                Rect(0, bottom1, right1, bottom2)
            } else {
                null
            }
            // Equal heights yield null, which is reported as the keyboard being hidden.
            updateKeyboardRect(keyboardRect)
        }
    }

    override fun onViewAttached(rootView: View) {
        // The handler's own two views are never tracked, so they can't host the observer windows
        // or start another refresh.
        if (rootView.id == R.id.sl_reference_view) return
        if (rootView.id == R.id.sl_observer_view) return

        rootViews.add(rootView)
        refreshObserverWindow()
    }

    override fun onViewDetached(rootView: View) {
        if (rootView.id == R.id.sl_reference_view) return
        if (rootView.id == R.id.sl_observer_view) return

        rootViews.remove(rootView)
        refreshObserverWindow()
    }

    private fun refreshObserverWindow() {
        handler.removeCallbacks(::refreshObserverWindow)
        // When removing root views isn't allowed yet, the whole refresh is posted to the main
        // looper and retried later.
        if (RootViewObserver.isSafeToRemoveRootView()) {
            try {
                // An IllegalArgumentException from the window manager is ignored, and the old
                // window is dropped either way.
                observerWindow?.removeFromWindow()
            } catch (ex: IllegalArgumentException) {
                // ignore
            }
            observerWindow = null
            // Walks root views newest first and skips those without a live activity. The first
            // activity whose window manager accepts the pair becomes the host; if none does,
            // observerWindow stays null.
            for (index in rootViews.indices.reversed()) {
                val rootView = rootViews[index]
                val activity = rootView.activity
                if (activity == null || activity.isFinishing) continue
                val observerWindow = KeyboardObserverWindow(activity)
                try {
                    observerWindow.addToWindow()
                    this.observerWindow = observerWindow
                    break
                } catch (ex: WindowManager.BadTokenException) {
                    // continue, maybe another activity will work
                }
            }
        } else {
            handler.post(::refreshObserverWindow)
        }
    }
}
