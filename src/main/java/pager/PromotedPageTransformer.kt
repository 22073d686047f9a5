/*
 * Page transformer of the sponsored jobs strip: pulls each page towards the current one by the item margin plus the
 * width of the next item that stays in view, so that the next card peeks in at the edge.
 */
package pager

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import androidx.viewpager2.widget.ViewPager2

class PromotedPageTransformer(
    context: Context,
    @DimenRes marginRes: Int,
    @DimenRes visibleWidthRes: Int
) : ViewPager2.PageTransformer {
    private val offset = context.resources.getDimensionPixelOffset(marginRes) +
        context.resources.getDimensionPixelOffset(visibleWidthRes)

    override fun transformPage(page: View, position: Float) {
        page.translationX = -offset * position
    }
}
