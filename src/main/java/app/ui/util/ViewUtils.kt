package app.ui.util

import android.view.View

object ViewUtils {
    /** Hides a view that only a later state shows (banner slot, empty state). */
    fun prepare(view: View) {
        view.visibility = View.GONE
    }
}
