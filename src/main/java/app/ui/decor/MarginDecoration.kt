/*
 * Reads the margin in pixels once, at construction, and applies it to all four sides of each item.
 */
package app.ui.decor

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Surrounds every item with the given dimension as margin, while enabled. */
class MarginDecoration @JvmOverloads constructor(
    context: Context,
    @DimenRes marginRes: Int,
    private val enabled: Boolean = true
) : RecyclerView.ItemDecoration() {
    /**
     * For example, 8dp at density 2 gives 16 px, so two neighbouring items end up 32 px apart.
     */
    private val margin = context.resources.getDimensionPixelSize(marginRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // When disabled, outRect is left as RecyclerView passes it, with zero insets.
        if (enabled) outRect.set(margin, margin, margin, margin)
    }
}
