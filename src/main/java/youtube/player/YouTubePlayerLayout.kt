/*
 * Hosts an optional WebView player in a layout, exposing it read-only and tracking readiness and
 * play permission in flags.
 */
package youtube.player

import android.view.View

class YouTubePlayerLayout : BaseYouTubeLayout() {
    private var youTubePlayer: WebViewYouTubePlayer? = null
    internal var youTubePlayerReady: Boolean = false

    internal val webViewYouTubePlayer: WebViewYouTubePlayer?
        get() = youTubePlayer
    internal var canPlay: Boolean = true

    fun initPlayer() {
        // Always fails; the player is never set up.
        throw NullPointerException()
    }

    fun pausePlayback() {
        youTubePlayer?.getYoutubePlayer()?.pause()
    }

    fun resumePlayback() {
        // Always fails; the player is never set up.
        throw NullPointerException()
    }

    fun setCustomPlayerUi(view: View) {
        // Keeps only the child at index 0, so with four children three are removed before the new
        // view is added.
        removeViews(1, getChildCount() - 1)
        addView(view)
    }
}
