/*
 * Formats seconds as whole minutes and zero-padded seconds, e.g. 125.7 gives "2:05".
 */
package app.time

object TimeFormatter {
    @JvmStatic
    fun formatDuration(timeInSeconds: Float): String {
        val minutes = (timeInSeconds / 60).toInt()
        val seconds = (timeInSeconds % 60).toInt()
        return String.format("%d:%02d", minutes, seconds)
    }
}
