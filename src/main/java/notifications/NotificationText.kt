/*
 * Carries a title, message and summary as immutable strings; toString prints each value inside
 * single quotes.
 */
package notifications

/**
 * A class that holds notification Text details.
 */
class NotificationText(
    val title: String,
    val message: String,
    val summary: String
) {
    override fun toString(): String {
        return "NotificationText(title='$title', message='$message', summary='$summary')"
    }
}
