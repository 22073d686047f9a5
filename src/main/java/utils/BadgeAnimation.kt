package utils

import android.content.Context
import android.view.View

/**
 * Pops a badge that just changed: it grows a little and settles back to its size.
 */
fun animateBadge(context: Context, view: View?) {
    view ?: return
    view.animate().cancel()
    view.scaleX = 1f
    view.scaleY = 1f
    view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction {
        view.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
    }.start()
}
