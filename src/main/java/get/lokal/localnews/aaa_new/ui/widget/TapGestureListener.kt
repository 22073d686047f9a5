package get.lokal.localnews.aaa_new.ui.widget

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Marks the NestedWebView as interacted with when the user taps on it.
 */
internal class TapGestureListener(
    private val webView: NestedWebView
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Only a confirmed single tap sets the flag, and nothing here clears it again.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        webView.setUserInteract(true)
        return super.onSingleTapConfirmed(event)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return super.onDoubleTap(e)
    }
}
