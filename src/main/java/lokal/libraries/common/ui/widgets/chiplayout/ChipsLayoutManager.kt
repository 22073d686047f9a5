/*
 * Lays chips out in rows that wrap (or, given a row count, in one row that scrolls sideways), for the
 * preference and role chip lists. The row layout is handed on to Flexbox's FlexboxLayoutManager; the
 * builder keeps the calls the screens make.
 */
package lokal.libraries.common.ui.widgets.chiplayout

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class ChipsLayoutManager private constructor(context: Context?, orientation: Int) :
    FlexboxLayoutManager(context, if (orientation == VERTICAL) FlexDirection.COLUMN else FlexDirection.ROW, FlexWrap.WRAP) {

    /**
     * Flexbox asks for a chip's decoration when it checks whether the chip still fits its row, but a chip new to the
     * list has no decoration worked out until then, so the check read 0 and a chip that did not fit stayed on the row
     * (the row shrunk, the list measured short). Working it out first makes the check count it.
     */
    override fun getDecorationLengthMainAxis(view: View, index: Int, indexInFlexLine: Int): Int {
        calculateItemDecorationsForChild(view, Rect())
        return super.getDecorationLengthMainAxis(view, index, indexInFlexLine)
    }

    /** In a one-row list (no wrap) a chip keeps its own width, so Flexbox does not shrink it and the row scrolls sideways. */
    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams = super.generateLayoutParams(c, attrs)
        .apply { if (flexWrap == FlexWrap.NOWRAP) (this as FlexboxLayoutManager.LayoutParams).flexShrink = 0f }

    class Builder internal constructor(private val context: Context?) {
        private var orientation = HORIZONTAL
        private var maxRowCount: Int? = null

        fun setOrientation(orientation: Int): Builder = apply { this.orientation = orientation }

        fun setMaxRowCount(maxRowCount: Int): Builder = apply { this.maxRowCount = maxRowCount }

        fun build(): ChipsLayoutManager = ChipsLayoutManager(context, orientation).apply {
            maxRowCount?.let { maxLine = it; flexWrap = FlexWrap.NOWRAP }
        }
    }

    companion object {
        const val HORIZONTAL = 1
        const val VERTICAL = 2

        @JvmStatic
        fun newBuilder(context: Context?): Builder = Builder(context)
    }
}
