/*
 * A NestedScrollView that calls an optional edgeListener on every scroll change while its last
 * child is scrolled fully to the bottom or the view is at the top.
 */
package lokal.libraries.common.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class NestedScrollViewForSheet(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    var edgeListener: ScrollEdgeListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val view = getChildAt(childCount - 1)
        // diff is how far the last child's bottom lies below the visible bottom edge. For example,
        // a child bottom of 1000 with height 400 and scrollY 600 gives 0, so the listener fires.
        val diff = view.bottom - (height + scrollY)
        if (diff <= 0 || scrollY == 0) {
            edgeListener?.onEdgeReached()
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    interface ScrollEdgeListener {
        fun onEdgeReached()
    }
}
