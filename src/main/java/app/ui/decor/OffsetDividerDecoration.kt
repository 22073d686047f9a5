/*
 * Draws one full-width divider drawable below the first RecyclerView child, pushed down by a
 * dimension offset, and only when at least two children are attached.
 */
package app.ui.decor

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

class OffsetDividerDecoration(context: Context, resId: Int, offsetRes: Int) : RecyclerView.ItemDecoration() {

    private val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
    private val offsetPx = context.resources.getDimensionPixelOffset(offsetRes)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width
        // With zero or one attached child there is no second item to separate, so nothing is
        // drawn.
        if (parent.childCount <= 1) return
        val child = parent.getChildAt(0)
        val params = child.layoutParams as RecyclerView.LayoutParams
        // For example, child bottom 200, bottom margin 8 and offset 12 give top 220, and a 2px
        // drawable ends at 222; a null drawable has height 0 and is never drawn.
        val top = child.bottom + params.bottomMargin + offsetPx
        val bottom = top + (drawable?.intrinsicHeight ?: 0)
        drawable?.setBounds(0, top, right, bottom)
        drawable?.draw(canvas)
    }
}
