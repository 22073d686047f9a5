package lokal.libraries.common.ui.widgets

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Reads a touch stream and reports the vertical direction of each drag past the touch slop: UP
 * when the finger moves up, DOWN when it moves down.
 */
abstract class ScrollDetector(context: Context) {

    enum class Direction { UP, DOWN }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastY = 0f

    abstract fun onScrollDirection(direction: Direction)

    fun handleTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - lastY
                if (abs(dy) > touchSlop) {
                    onScrollDirection(if (dy < 0) Direction.UP else Direction.DOWN)
                    lastY = event.y
                }
            }
        }
    }
}
