/*
 * Four fixed constants naming where a share or report action originates.
 */
package app.feed

enum class ShareOrigin {
    SHARE_CARD_SHARE,
    MAGAZINE_CARD_SHARE,
    FULLSCREEN_VIDEO_SHOW_SHARE_DIALOG,
    REPORT
}
