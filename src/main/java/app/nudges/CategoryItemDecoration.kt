/*
 * Gives each category tile a right gap of 8dp converted to pixels, and half that gap above and
 * below. Integer division rounds down, so a 21 px padding gives 10 px top and bottom, 21 px right
 * and 0 left.
 */
package app.nudges

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lokal.libraries.common.utils.ViewUtils

internal class CategoryItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val padding = ViewUtils.dpToPx(parent.context, 8f).toInt()
        val offSet = padding / 2
        outRect.set(0, offSet, padding, offSet)
    }

}
