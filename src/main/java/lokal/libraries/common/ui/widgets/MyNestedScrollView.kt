/*
 * The article card's scroll container: scrolling stays off until the description is expanded, and
 * it reports whether the user is dragging it.
 */
package lokal.libraries.common.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class MyNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    private var scrollEnabled = true

    /** True from the first move of a drag until the finger lifts. */
    var isScrolling = false
        private set

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    /** Back to the top, with scrolling off until the card is expanded again. */
    fun resetScroll() {
        scrollTo(0, 0)
        scrollEnabled = false
        isScrolling = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        scrollEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> isScrolling = scrollEnabled
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isScrolling = false
        }
        return scrollEnabled && super.onTouchEvent(ev)
    }
}
