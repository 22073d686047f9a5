/*
 * Narrows multi-line text to its longest line and shifts right- or center-aligned text to match
 * that narrower width. onMeasure subtracts the unused layout width from the measured width. onDraw
 * then translates the canvas left by that gap, or by half of it, while getCompoundPaddingRight
 * reports the shift through a temporary override. Single-line text, and text whose lines mix
 * alignments, is drawn unchanged.
 */
package lokal.feature.jobs.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Set only while drawing shifted content.
    private var rightPaddingOverride: Int? = null

    override fun getCompoundPaddingRight(): Int {
        return rightPaddingOverride ?: super.getCompoundPaddingRight()
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout

        if (layout == null || layout.lineCount < 2) {
            super.onDraw(canvas)
            return
        }

        val alignment = getAlignment(layout)
        // One horizontal shift cannot suit lines with different alignments, so mixed text is drawn
        // as laid out.
        if (alignment == lokal.feature.jobs.ui.widgets.TextAlignment.MIXED) {
            super.onDraw(canvas)
            return
        }

        val layoutWidth = layout.width
        val longestLineWidth = ceil(measureMaxLineWidth(layout)).toInt()

        if (layoutWidth == longestLineWidth) {
            super.onDraw(canvas)
            return
        }

        // For a 200-pixel layout whose longest line measures 150.4, the ceiling gives 151, so
        // right-aligned text shifts 49 pixels left and centered text shifts 24.
        val extraSpace = layoutWidth - longestLineWidth

        when (alignment) {
            lokal.feature.jobs.ui.widgets.TextAlignment.RIGHT -> drawTranslated(canvas, -extraSpace) { super.onDraw(it) }
            lokal.feature.jobs.ui.widgets.TextAlignment.CENTER -> drawTranslated(canvas, -extraSpace / 2) { super.onDraw(it) }
            else -> super.onDraw(canvas)
        }
    }

    // Shrinks the measured width of multi-line text to its longest line.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = layout
        if (layout == null || layout.lineCount < 2) return

        val longestLineWidth = ceil(measureMaxLineWidth(layout)).toInt()
        val extraSpace = layout.width - longestLineWidth

        val newWidth = measuredWidth - extraSpace
        setMeasuredDimension(newWidth, measuredHeight)
    }

    private fun drawTranslated(canvas: Canvas, x: Int, block: (Canvas) -> Unit) {
        rightPaddingOverride = x
        canvas.save()
        canvas.translate(x.toFloat(), 0f)
        block(canvas)
        // The override is cleared right after drawing, so padding queries outside this draw get
        // the real value.
        rightPaddingOverride = null
        canvas.restore()
    }

    private fun measureMaxLineWidth(layout: Layout): Float {
        // max() needs a non-empty list, and both callers reach this point only with at least two
        // lines.
        return (0 until layout.lineCount).map { layout.getLineWidth(it) }.max()
    }
}
