/*
 * A WebView that decides, on each touch event, whether its parent may take over the gesture. The
 * decision depends on whether the content sits at its top or bottom edge and on the scroll
 * direction. onOverScrolled and onScrollChanged keep atTop and atBottom current.
 * ScrollDirectionListener writes touchState through setTouchState, and TapGestureListener sets
 * userInteract after a confirmed single tap. Both detectors receive every event passed to
 * onTouchEvent.
 */
package get.lokal.localnews.aaa_new.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import lokal.libraries.common.ui.widgets.ScrollDetector

class NestedWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private val gestureDetector: GestureDetector
    private val scrollListener: ScrollDetector
    /**
     * atTop starts true and atBottom false, matching content that has not been scrolled yet.
     */
    private var atBottom: Boolean = false
    private var atTop = true
    private var userInteract = false
    // 0 = no direction, 1 = scrolling up, 2 = scrolling down
    private var touchState = 0

    init {
        scrollListener = ScrollDirectionListener(this, this.context)
        gestureDetector = GestureDetector(this.context, TapGestureListener(this))
    }

    internal fun setTouchState(state: Int) {
        this.touchState = state
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // A clamped overscroll at a non-zero offset means the bottom edge was hit, and at offset
        // zero the top edge.
        atBottom = clampedY && scrollY != 0
        atTop = clampedY && scrollY == 0
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The bottom is reached when the visible height plus the offset equals the content height,
        // for example 800 + 1200 == 2000.
        atBottom = measuredHeight + scrollY == computeVerticalScrollRange()
        atTop = t == 0
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A new gesture starts with no direction, and the WebView keeps it until a direction is
        // reported.
        if (event.action == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
            touchState = 0
        }
        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            touchState = 0
        }

        // At the bottom, direction 1 frees the parent to intercept and direction 2 keeps the
        // gesture. At the top, both directions free the parent unless userInteract is set.
        if (atBottom && touchState == 1) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        if (atBottom && touchState == 2) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        if (atTop && touchState == 2) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        if (atTop && touchState == 1) {
            if(userInteract){
                parent.requestDisallowInterceptTouchEvent(true)
            }else{
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        if (!atTop && !atBottom) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        // Both branches feed the detectors. Scrollable content also calls
        // requestDisallowInterceptTouchEvent on the WebView itself, which as a ViewGroup forwards
        // the request to its parent.
        if (computeVerticalScrollRange() <= measuredHeight) {
            scrollListener.handleTouchEvent(event)
            gestureDetector.onTouchEvent(event)
        } else {
            requestDisallowInterceptTouchEvent(true)
            scrollListener.handleTouchEvent(event)
            gestureDetector.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    fun setUserInteract(userInteract: Boolean) {
        this.userInteract = userInteract
    }

}
