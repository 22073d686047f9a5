/*
 * Stand-in for the MoEngage SDK's ISO-8601 date helpers (SDK not served here):
 * dates in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC).
 */
package app.datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateParser {

    fun parse(value: String): Date =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            .apply { timeZone = TimeZone.getTimeZone("UTC"); isLenient = false }
            .parse(value)!!
}

object DateValidator {

    fun isValidDate(value: String): Boolean = runCatching { DateParser.parse(value) }.isSuccess
}
