package lokal.feature.dynamic.content.form.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps letters and the characters accepted by [Char.isWhitespace]; returns null when nothing had to be removed.
 */

class LetterInputFilter : InputFilter {
    /**
     * Only source[start, end) is inspected; dest and the replaced range do not affect the result.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source == null) return null

        val filtered = buildString {
            for (i in start until end) {
                val char = source[i]
                if (char.isLetter() || char.isWhitespace()) {
                    append(char)
                }
            }
        }

        // Returning null keeps the input unchanged; otherwise the filtered text replaces it, e.g.
        // "ab1c" becomes "abc" unless isWhitespace accepts '1'.
        return if (filtered.length == end - start) null else filtered
    }

    companion object
}
