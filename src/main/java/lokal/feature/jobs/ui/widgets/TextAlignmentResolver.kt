/*
 * Reduces a text layout to one alignment. Each line's paragraph alignment is mapped to a physical
 * side, and the results are collapsed: one distinct value is returned as is, more than one gives
 * MIXED, and no lines gives LEFT.
 */
package lokal.feature.jobs.ui.widgets

import android.text.Layout

fun getAlignment(layout: Layout): TextAlignment {
    return resolveAlignment(layout)
}

private fun resolveAlignment(layout: Layout): TextAlignment {
    if (layout.lineCount == 0) return TextAlignment.LEFT

    return (0 until layout.lineCount)
        .mapNotNull { lineIndex ->
            getLineAlignment(layout, lineIndex)
        }
        .toSet()
        .let { alignments ->
            when {
                alignments.size > 1 -> TextAlignment.MIXED
                else -> alignments.firstOrNull() ?: TextAlignment.LEFT
            }
        }
}

private fun getLineAlignment(layout: Layout, lineIndex: Int): TextAlignment? {
    if (lineIndex !in 0 until layout.lineCount) return null

    // Relative alignments depend on paragraph direction: ALIGN_NORMAL is left in left-to-right
    // text and right otherwise, while ALIGN_OPPOSITE in right-to-left text falls through to LEFT.
    val isLtr = layout.getParagraphDirection(lineIndex) == Layout.DIR_LEFT_TO_RIGHT
    val paragraphAlignment = layout.getParagraphAlignment(lineIndex)

    return when {
        paragraphAlignment.name == "ALIGN_RIGHT" -> TextAlignment.RIGHT
        paragraphAlignment.name == "ALIGN_LEFT" -> TextAlignment.LEFT
        paragraphAlignment == Layout.Alignment.ALIGN_CENTER -> TextAlignment.CENTER
        isLtr && paragraphAlignment == Layout.Alignment.ALIGN_NORMAL -> TextAlignment.LEFT
        isLtr && paragraphAlignment == Layout.Alignment.ALIGN_OPPOSITE -> TextAlignment.RIGHT
        paragraphAlignment == Layout.Alignment.ALIGN_NORMAL -> TextAlignment.RIGHT
        else -> TextAlignment.LEFT
    }
}
