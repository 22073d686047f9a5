package lokal.libraries.common.ui.decorator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A [LinearLayoutManager] that exaggerates the center-most item. This layout:
 *
 * - causes items to "shrink" as they move away from the center horizontally
 * - pulls items horizontally towards the center to close the gaps left by shrinking
 * - makes items "fade" as they move away from the center
 * - adjusts this effect for items within a certain range of the center
 * - only target items on screen
 *
 *
 * @property spreadFactor The fraction of half the total width within which items are affected by the transform
 * @property shrinkFactor The shrink effect intensity
 * @property fadeFactor The fade effect intensity
 */
class ProminentLayoutManager protected constructor() : LinearLayoutManager( /* context= */ null) {
    private var spreadFactor = 0f
    private var shrinkFactor = 0f
    private var fadeFactor = 0f


    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // Lays out extra offscreen space so items pulled toward the centre by shrinking do not
        // leave gaps at the edges; with shrinkFactor 0.5 and width 1000, it adds 2000 px. A
        // shrinkFactor of 1 divides by zero.
        return (width / (1 - shrinkFactor)).roundToInt()
    }

    override fun scrollHorizontallyBy(
            dx: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
    ): Int {
        val result = super.scrollHorizontallyBy(dx, recycler, state)
        // Horizontal scrolling reapplies the transforms; vertical scrolling does not.
        if (orientation == RecyclerView.HORIZONTAL) {
            applyItemTransforms()
        }
        return result
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        applyItemTransforms()
    }

    private fun applyItemTransforms() {
        val dimension: Float = width.toFloat()
        val center = dimension / 2
        val spread = spreadFactor * center
        var carryOver = 0f
        for (i in 0 until childCount) {
            val view = getChildAt(i)!!
            val viewStart = view.left
            val viewEnd = view.right
            val viewCenter = (viewStart + viewEnd) / 2f
            val distanceToCenter = abs(viewCenter - center)
            // The ratio reaches 1 at spread px from the centre and stays there; with width 1000
            // and spreadFactor 0.5, spread is 250, so a child 125 px off centre gets ratio 0.5.
            val ratio = (distanceToCenter / spread).coerceAtMost(1f)
            val scale = 1 - shrinkFactor * ratio
            val alpha = 1 - fadeFactor * ratio
            view.scaleX = scale
            view.scaleY = scale
            view.alpha = alpha
            val oppositeDirection = if (viewCenter > center) -1 else 1
            val translation =
                    oppositeDirection * view.width * (1 - scale) / 2
            view.translationX = carryOver + translation
            // A child right of centre pulls its left neighbour a further 2x translation; a child
            // left of centre passes 2x its shift on to the next child, closing the gaps that
            // shrinking leaves.
            if (translation > 0 && i >= 1) {
                getChildAt(i - 1)!!.translationX += translation * 2
                carryOver = 0f
            } else if (translation < 0) {
                carryOver = translation * 2
            } else {
                carryOver = 0f
            }
        }
    }

}
