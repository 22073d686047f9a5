/*
 * Maps a numeric filter code to an InputFilter, and any code other than 1 gives none.
 */
package lokal.feature.dynamic.content.form.ui

import android.text.InputFilter

fun createFilter(filterType: Int): InputFilter? {
    return when (filterType) {
        1 -> LetterInputFilter()
        else -> null
    }
}
