/*
 * Keeps one shared, lazily created record of the post media height. The height is read from
 * preferences when the object is created and read again only when refresh is called.
 */
package app.feed4

import app.env.AppContext
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.utils.ViewUtils

/** Height of the post media container: the stored dp value, else derived from the stored height ratio. */
class MediaHeightConfig {

    var height: Int = 0
        private set

    init { height = computeHeight() }

    private fun computeHeight(): Int {
        // A stored dp height above zero wins. Zero, negative or missing values fall back to the
        // ratio.
        var h = PrefUtils.getIntOrDefault(AppContext.application, DP, 0)
        if (h <= 0) {
            // If no ratio is stored, 0.61 is used. A stored ratio of zero or less leaves the
            // height at 0.
            val ratio = PrefUtils.getFloatOrDefault(AppContext.application, KEY_RATIO, 0.61f)
            if (ratio > 0f) h = ViewUtils.getWidthFraction(ratio)
        }
        return h
    }

    fun refresh() { height = computeHeight() }

    companion object {
        private const val KEY_RATIO = "media_container_height_ratio"
        private const val DP        = "post_media_container_height_dp"

        /**
         * Kotlin's default lazy is synchronized, so every caller gets the same single instance.
         */
        private val holder = lazy { MediaHeightConfig() }
        @JvmStatic val instance: MediaHeightConfig get() = holder.value
    }
}
