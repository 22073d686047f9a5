/*
 * Holds a warning's content, integer image value and title; toString prints them under the label
 * Data.
 */
package app.warning

data class WarningData(
    val warning_content: String,
    val warning_image: Int,
    val warning_title: String
) {
    override fun toString(): String =
        "Data(warning_content=$warning_content, warning_image=$warning_image, warning_title=$warning_title)"
}
