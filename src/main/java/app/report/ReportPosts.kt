/*
 * Holds a report option's title and integer type, compared by value.
 */
package app.report

data class ReportPosts(
    val title: String,
    val type: Int
)
