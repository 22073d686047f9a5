/*
 * Wraps an OnClickListener and forwards a click only when enough milliseconds have passed since
 * the previous click.
 */
package app.feed.events

import android.view.View
import android.view.View.OnClickListener

class DebouncedClickListener @JvmOverloads constructor(private val minDiffBetweenClicks : Long = 500,
                             private val clickListener : OnClickListener
) : OnClickListener {

    private var lastClickTime : Long = 0

    override fun onClick(v : View?) {
        val lastTimeClicked = lastClickTime
        lastClickTime = System.currentTimeMillis()
        // Every click resets the timestamp, including dropped ones, so with 500 ms taps at 1000,
        // 1300 and 1700 forward only the first.
        if (lastClickTime - lastTimeClicked >= minDiffBetweenClicks) {
            clickListener.onClick(v)
        }
    }

}
