/*
 * Process-wide flags for the connection banners, shared by every screen: whether the "no
 * internet" banner has been shown since the last reconnection, and whether the reconnected one has.
 */
package app.media

object NetworkBannerPrefs {
    private var disconnectedBannerShown = false
    private var reconnectedBannerShown = false

    @JvmStatic
    fun isDisconnectedBannerShown(): Boolean = disconnectedBannerShown

    @JvmStatic
    fun setDisconnectedBannerShown(shown: Boolean) {
        disconnectedBannerShown = shown
    }

    @JvmStatic
    fun setReconnectedBannerShown(shown: Boolean) {
        reconnectedBannerShown = shown
    }
}
