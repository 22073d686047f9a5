/*
 * Feed kinds, each naming its section key in the in-stream video ad config.
 */
package app.ads

enum class FeedType(val feedKey: String) {
    SCROLL("scroll_feed"),
    SWIPE("swipe_feed")
}
