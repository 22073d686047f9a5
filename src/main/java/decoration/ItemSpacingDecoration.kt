package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Gives every item the horizontal margin on its left and right and the vertical one above and below. */
class ItemSpacingDecoration(
    context: Context,
    @DimenRes horizontalMarginRes: Int,
    @DimenRes verticalMarginRes: Int
) : RecyclerView.ItemDecoration() {
    private val horizontal = context.resources.getDimensionPixelSize(horizontalMarginRes)
    private val vertical = context.resources.getDimensionPixelSize(verticalMarginRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
