/*
 * Holds ad media container heights in dp in a single instance created lazily. Both heights are
 * read from preferences when the instance is built and are never read again afterwards.
 */
package ads

import app.env.AppContext
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.utils.ViewUtils

class AdMediaConfig {

    companion object {
        /**
         * Kotlin's lazy uses synchronized mode by default, so the first getInstance call builds
         * the one instance even when several threads call it.
         */
        private val instanceHolder = lazy(AdMediaConfigInitializer)

        fun getInstance(): AdMediaConfig {
            return instanceHolder.value
        }
    }

    private object AdMediaConfigInitializer : Function0<AdMediaConfig> {
        override fun invoke() = AdMediaConfig()
    }

    private var largeHeightDp: Int = readLargeHeight()
    private var smallHeightDp: Int = readSmallHeight()

    // A stored positive height takes precedence over the computed default.
    private fun readLargeHeight(): Int {
        val height = PrefUtils.getIntOrDefault(
            AppContext.application,
            "ads_media_container_height_dp", 0
        )
        return if (height <= 0) ViewUtils.getWidthFraction(1.2f) else height
    }

    private fun readSmallHeight(): Int {
        val height = PrefUtils.getIntOrDefault(
            AppContext.application,
            "ads_media_container_height_dp", 0
        )
        // A zero or negative stored value falls back to ViewUtils.getWidthFraction(.83f), a
        // smaller factor than the 1.2f used for the large height.
        return if (height <= 0) ViewUtils.getWidthFraction(.83f) else height
    }

    fun getSmallHeightDp(): Int {
        return smallHeightDp;
    }
}
