/*
 * Returns display height in pixels times percent, so 0.22 on a 2000 px screen gives 440.
 */
package app.feed2

import android.content.Context

fun percentOfScreenHeight(context: Context, percent: Float): Float {
    val h = context.resources.displayMetrics.heightPixels
    return h * percent
}
