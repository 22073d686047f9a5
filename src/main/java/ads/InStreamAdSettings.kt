package ads

/**
 * In-stream video ad settings of a swipe feed, read from InStreamAdConfig for the feed's category
 * when the feed adapter is built: whether ads show, the ad tag URL, the load timeout, the interval
 * between ad cards, the first ad position and the swipe load interval.
 */
data class InStreamAdSettings(
    val isEnabled: Boolean,
    val adTagUrl: String,
    val adLoadTimeout: Int,
    val repeatInterval: Int,
    val startIndex: Int,
    val swipeLoadTimeInterval: Int
)
