/*
 * Turns an EditText into a six-slot code entry field. It drops the usual background and draws the
 * slots, characters and a blinking caret itself in onDraw. onMeasure sizes the view to hold six
 * square slots with gaps between them. Clicks always move the selection to the end before the
 * caller's listener runs, so typing continues after the last filled slot.
 */
package lokal.libraries.common.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import kotlin.math.min
import res.Colors
import res.Defaults
import res.Dimens

class OtpEditTextV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = Defaults.otpDefStyleAttr
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Number of slots drawn. isFull compares the text length against it.
     */
    private val digits = 6
    private val slotGap: Float = resources.getDimension(Dimens.otpSlotSpacing)
    private val highlightBackgroundCornerRadius: Float =
        resources.getDimension(Dimens.otpSlotSpacing)
    private val slotMinSize: Float = resources.getDimension(Dimens.otpSlotMinSize)
    private val strokeWidth: Float = resources.getDimension(Dimens.otpStrokeWidth)
    /**
     * Divisor used when sharing the width between slots, so 6 slots need 5 gaps: an available
     * width of 600 with a gap of 12 gives (600 - 60) / 6 = 90 per slot.
     */
    private val totalVoids = 6.toFloat()

    private val cursorPaint = Paint()

    /**
     * Copies the view's text paint and switches it to an outlined stroke. It is used for the slot
     * where the next character will go.
     */
    private val backgroundSelectedPaint = Paint(paint).apply {
        color = ContextCompat.getColor(context, Colors.otpActive)
        strokeWidth = this@OtpEditTextV2.strokeWidth
        style = Paint.Style.STROKE
    }

    /**
     * This initializer also sets up cursorPaint, which must therefore be declared above it.
     */
    private val backgroundDefaultPaint: Paint = Paint().apply {
        cursorPaint.color = ContextCompat.getColor(context, Colors.otpActive)
        cursorPaint.strokeWidth = this@OtpEditTextV2.strokeWidth
        cursorPaint.style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, Colors.otpInactive)
        style = Paint.Style.STROKE
    }
    private val widths: FloatArray by lazy {
        FloatArray(digits)
    }
    private val bounds: Rect by lazy {
        Rect()
    }
    private val textLength: Int
        get() = text?.length ?: 0

    /**
     * Set to +1 or -1 to choose whether each blink step raises or lowers the caret's alpha.
     */
    private var cursorAlphaStrider = 1

    private var clickListener: View.OnClickListener? = null

    init {
        setBackgroundResource(0)
        // Registered on the superclass directly, because the overridden setOnClickListener below
        // only stores the caller's listener. This one moves the selection to the end and then
        // forwards the click.
        super.setOnClickListener { view ->
            setSelection(textLength)
            clickListener?.onClick(view)
        }
    }

    fun isFull(): Boolean = textLength == digits

    override fun onDraw(canvas: Canvas) {
        val availableWidth = width - paddingRight - paddingLeft
        val slotWidth =
            (availableWidth - (totalVoids - 1) * slotGap) / totalVoids
        // Centres the six slots and five gaps inside the padded width. Because the slot width
        // comes from the same width, the leftover here is normally 0.
        val startX =
            paddingLeft.toFloat() + availableWidth.toFloat()
                .minus(slotWidth.times(digits).plus(slotGap.times(digits - 1))).div(2.0f)
        val bottom = (height - paddingBottom).toFloat()
        // Fills widths with the width of each typed character. Only the first entry is used below
        // to centre the glyphs.
        paint.getTextWidths(text, 0, textLength, widths)
        val textHeight = text?.length
            ?.let { length ->
                paint.getTextBounds(text.toString(), 0, length, bounds)
                bounds.height()
            } ?: 0
        (0 until digits).fold(startX) { widthAcc, index ->
            val selected = textLength == index && hasFocus()
            canvas.drawRoundRect(
                /* left = */ widthAcc,
                /* top = */ bottom - slotWidth,
                /* right = */ widthAcc + slotWidth,
                /* bottom = */ bottom,
                /* rx = */ highlightBackgroundCornerRadius,
                /* ry = */ highlightBackgroundCornerRadius,
                if (selected) backgroundSelectedPaint else backgroundDefaultPaint
            )
            if (textLength > index) {
                text?.let { t ->
                    canvas.drawText(
                        /* text = */ t,
                        /* start = */ index,
                        /* end = */ index + 1,
                        /* x = */ widthAcc + slotWidth.div(2) - widths[0].div(2),
                        /* y = */ bottom - ((slotWidth - textHeight) / 2),
                        /* paint = */ paint
                    )
                }
            } else {
                // The caret is a vertical line from one third to two thirds of the slot height,
                // drawn only in the selected empty slot.
                if (selected) {
                    canvas.drawLine(
                        /* startX = */ widthAcc + slotWidth.div(2),
                        /* startY = */ bottom - slotWidth.div(3) * 2,
                        /* stopX = */ widthAcc + slotWidth.div(2),
                        /* stopY = */ bottom - slotWidth.div(3),
                        /* paint = */ cursorPaint
                    )
                    // Removing before posting keeps at most one blink step waiting. Each
                    // invalidate in the runnable redraws the view, which posts the next step about
                    // 30 ms later.
                    removeCallbacks(blinkCursorRunnable)
                    postOnAnimationDelayed(blinkCursorRunnable, 30)
                }
            }
            // Advances by one slot plus one gap to the next slot's left edge, or by two slot
            // widths when the gap is negative.
            widthAcc + if (slotGap < 0) (slotWidth * 2) else slotWidth + slotGap
        }
    }

    override fun setCustomSelectionActionModeCallback(callback: ActionMode.Callback?) {
        // Always throws, so this view cannot be given a custom selection action mode.
        throw RuntimeException("setCustomSelectionActionModeCallback() not supported.")
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val availableWidth = widthSize - paddingRight - paddingLeft
        // Each slot is at least slotMinSize. The desired width is the padding plus 6 slots plus 5
        // gaps, for example 6 × 40 + 5 × 8 = 280 with no padding.
        val slotWidth = kotlin.math.max(
            slotMinSize,
            (availableWidth.toFloat() - slotGap.times(totalVoids - 1)) / totalVoids
        )
        var textWidth = (paddingLeft + slotWidth *
                digits + slotGap
                * (digits - 1) +
                paddingRight)
            .toInt()
        textWidth =
            if (widthMode != MeasureSpec.EXACTLY) {
                // EXACTLY uses the given size, AT_MOST caps the desired size at the given size,
                // and UNSPECIFIED uses the desired size as it is.
                if (widthMode == MeasureSpec.AT_MOST) {
                    min(widthSize, textWidth)
                } else {
                    textWidth
                }
            } else {
                widthSize
            }
        // The desired height is one slot width plus vertical padding, which keeps the slots
        // square.
        var textHeight = (paddingTop + slotWidth + paddingBottom).toInt()
        textHeight =
            if (heightMode != MeasureSpec.EXACTLY) {
                if (heightMode == MeasureSpec.AT_MOST) {
                    min(heightSize, textHeight)
                } else {
                    textHeight
                }
            } else {
                heightSize
            }
        widthSize = textWidth
        heightSize = textHeight
        setMeasuredDimension(widthSize, heightSize)
    }

    private val blinkCursorRunnable = Runnable {
        // Alpha moves in steps of 15 between 64 and 255 and reverses at each end. Starting from
        // 255, it goes 240, 225 and so on down to 75, then to 64, where the clamp applies, and
        // then climbs again.
        if (cursorPaint.alpha == 64)
            cursorAlphaStrider = 1
        else if (cursorPaint.alpha == 255) cursorAlphaStrider = -1

        cursorPaint.alpha = cursorPaint.alpha
            .plus(cursorAlphaStrider.times(15))
            .coerceIn(64, 255)
        invalidate()
    }

}
