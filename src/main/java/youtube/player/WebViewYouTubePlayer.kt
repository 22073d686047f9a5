/*
 * A WebView subclass that carries a player and can keep playing while its window is hidden.
 */
package youtube.player

import android.webkit.WebView
import app.playback.Pausable

class WebViewYouTubePlayer protected constructor() : WebView(null) {
    internal var backgroundPlaybackEnabled: Boolean = false

    fun getInstance(): Pausable? = null

    internal fun getYoutubePlayer(): Pausable? = null

    fun getListeners(): Collection<Any?> = throw NullPointerException()

    override fun destroy() {
        throw NullPointerException()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        // With background playback on, GONE and INVISIBLE are swallowed, so the WebView never sees
        // the window hide; every other case passes through.
        if (!backgroundPlaybackEnabled || (visibility != GONE && visibility != INVISIBLE)) {
            super.onWindowVisibilityChanged(visibility)
        }
    }
}
