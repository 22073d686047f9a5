package targeting

/**
 * Ad positions sent as the "position" custom targeting of recommendation feed requests; the
 * recommendation feed sends none, so the request carries an empty position list.
 */
fun getAdKeywords(): List<Int> = emptyList()
