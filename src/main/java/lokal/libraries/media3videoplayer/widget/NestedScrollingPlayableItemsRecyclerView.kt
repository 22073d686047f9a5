/*
 * Keeps a vertically scrolling list of playable items from taking sideways swipes meant for
 * horizontally scrolling children. On each down event it records where the gesture started. Later
 * move events compare the distance travelled on each axis against the system touch slop. Once a
 * move is clearly horizontal, the view stops intercepting for the rest of that gesture, and an up
 * or cancel event clears the flag.
 */
package lokal.libraries.media3videoplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.MotionEventCompat
import kotlin.math.abs

class NestedScrollingPlayableItemsRecyclerView(context: Context, attrs: AttributeSet) :
    PlayableItemsRecyclerView(context, attrs) {

    private var originalX = 0f
    private var originalY = 0f
    /**
     * Scaled touch slop in pixels, read once at construction; movement shorter than this never
     * counts as a horizontal drag.
     */
    private var touchSlop = 0
    private var isHorizontalDragging = false

    init {
        initTouchSlop(context)
    }

    private fun initTouchSlop(context: Context) {
        this.touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    fun getHorizontalDelta(ev: MotionEvent): Int {
        return abs(originalX - ev.x).toInt()
    }

    fun getVerticalDelta(ev: MotionEvent): Int {
        return abs(originalY - ev.y).toInt()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (MotionEventCompat.getActionMasked(ev)) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isHorizontalDragging = false
                return super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_DOWN -> {
                isHorizontalDragging = false
                setOriginalMotionEvent(ev)
            }
        }
        val shouldInterceptTouchEvent = MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN ||
            MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_MOVE
        when {
            shouldInterceptTouchEvent -> {
                if (isHorizontalDragging) return false
                // Worked case, with a slop of 8: a move 20 px sideways and 5 px down beats both
                // the slop and the vertical distance. It sets the flag and returns false, so later
                // moves skip straight to false.
                val horizontalDelta = getHorizontalDelta(ev)
                val verticalDelta = getVerticalDelta(ev)
                // Leave horizontal drags to nested scrolling children
                if (horizontalDelta > touchSlop && horizontalDelta > verticalDelta) {
                    isHorizontalDragging = true
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setOriginalMotionEvent(ev: MotionEvent) {
        originalX = ev.x
        originalY = ev.y
    }
}
