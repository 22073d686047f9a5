/*
 * Loads the divider drawable once at construction and draws it beneath rows during each onDraw
 * pass. If the resource gives no drawable, nothing is drawn.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

/** Draws the given divider drawable, full width, below every attached row but the last. */
class DividerDecoration(context: Context, resId: Int) : RecyclerView.ItemDecoration() {

    private val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        // The range stops before childCount - 1, so the last attached child gets no divider. With
        // zero or one child, the loop does not run.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // For example, a bottom of 200, a bottom margin of 8 and an intrinsic height of 2 give
            // a divider from y = 208 to y = 210, spanning the padded width.
            val top = child.bottom + params.bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
