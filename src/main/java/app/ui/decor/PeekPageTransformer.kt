/*
 * Moves ViewPager2 pages vertically so the page leaving through positions -1 to 0 counters its own
 * scroll, less 10dp per unit.
 */
package app.ui.decor

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import lokal.libraries.common.utils.ViewUtils

class PeekPageTransformer @Inject constructor(@ApplicationContext private val context: Context) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val pageHeight = page.height
        page.translationY = if (position < -1) {
            0f
        } else if (position <= 0f) {
            -pageHeight * position + ViewUtils.dpToPx(context, 10f) * position
        } else {
            0f
        }
    }
}
