/*
 * Formats Date values as UTC timestamps with milliseconds, giving each thread its own lazily
 * created SimpleDateFormat through a ThreadLocal.
 */
package timestamp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class IsoDateFormat {
    companion object {

        /**
         * SimpleDateFormat keeps mutable state while formatting, so one shared instance would
         * garble output across threads; each thread builds its own on its first get.
         */
        private val formatters: ThreadLocal<SimpleDateFormat> = FormatterThreadLocal()

        private class FormatterThreadLocal : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSzzz", Locale.ROOT)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format
            }
        }

        fun formatDate(date: Date): String {
            val formatDate = formatters.get().format(date)
            // The zone name "UTC" is written as the designator "Z"
            return formatDate.replace("UTC", "Z")
        }

        fun formatNow(): String = formatDate(Date())
    }
}
