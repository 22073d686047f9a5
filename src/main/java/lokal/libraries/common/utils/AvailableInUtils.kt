/*
 * Turns the server's "availableIn" wait (seconds until another OTP may be sent) into whole minutes,
 * rounded up; null when there is no positive wait.
 */
package lokal.libraries.common.utils

object AvailableInUtils {
    fun toMinutes(availableIn: Long?): Long? =
        availableIn?.takeIf { it > 0 }?.let { (it + 59) / 60 }
}
