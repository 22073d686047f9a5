package pageevents

/**
 * Time spent on one pager page: the page left, the milliseconds it was in focus, and whether the
 * user moved forward (to a later page) when leaving it.
 */
data class PageChangeEvent(
    val page: Int,
    val timeSpentMillis: Long,
    val forward: Boolean = false
)
