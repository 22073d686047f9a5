/*
 * Watches RecyclerView scrolling and, each time scrolling comes to rest, asks the caller to load
 * more when the last visible row is near the end. Every scroll event is also passed to an optional
 * delegate. The direction of the latest onScrolled call is stored in scrolledUp and read when the
 * idle state arrives, so a settle after scrolling up never triggers a fetch.
 */
package app.feed.events

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class LoadMoreScrollListener(
    private val delegate: RecyclerView.OnScrollListener? = null,
    private val dataThresholdCount: Int = 7,
    private val mayBeFetchNextData: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    private var scrolledUp: Boolean = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            val totalItemCount = recyclerView.layoutManager?.itemCount ?: 0
            val lastVisibleItem = if (recyclerView.layoutManager is LinearLayoutManager) {
                (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            } else {
                -1
            }

            // With 20 items, a threshold of 7 and last visible row 13, 20 <= 20 fires; nothing
            // here stops it firing again on later idle states.
            if (!scrolledUp && totalItemCount <= (lastVisibleItem + dataThresholdCount)) {
                //End has been reached

                mayBeFetchNextData(totalItemCount)
            }
        }

        delegate?.onScrollStateChanged(recyclerView, newState)

        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolledUp = dy < 0
        delegate?.onScrolled(recyclerView, dx, dy)
        super.onScrolled(recyclerView, dx, dy)
    }

}
