/*
 * Prepares a value for an analytics event parameter: a missing value becomes empty text, and a
 * long one is cut to the 100 characters an event parameter holds.
 */
package app.analytics2

object AnalyticsValueFormatter {
    private const val MAX_LENGTH = 100

    @JvmStatic
    fun format(value: String?): String = value.orEmpty().take(MAX_LENGTH)
}
