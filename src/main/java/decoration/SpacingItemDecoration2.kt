/*
 * Spaces list items: ySpacing between items and xSpacing on both sides of each item; the flags
 * add the vertical spacing above the first item and below the last one.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration2 @JvmOverloads constructor(
    context: Context,
    @DimenRes ySpacingRes: Int,
    @DimenRes xSpacingRes: Int,
    private val spaceAboveFirst: Boolean = false,
    private val spaceBelowLast: Boolean = false,
) : RecyclerView.ItemDecoration() {
    private val ySpacing = context.resources.getDimensionPixelSize(ySpacingRes)
    private val xSpacing = context.resources.getDimensionPixelSize(xSpacingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = xSpacing
        outRect.right = xSpacing
        outRect.top = if (position > 0 || spaceAboveFirst) ySpacing else 0
        outRect.bottom = if (position == last && spaceBelowLast) ySpacing else 0
    }
}
