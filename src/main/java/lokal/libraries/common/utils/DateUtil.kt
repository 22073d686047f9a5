/*
 * Converts epoch-millisecond timestamps into whole-day counts and local dates, and seconds into
 * whole minutes.
 */
package lokal.libraries.common.utils

import androidx.annotation.RequiresApi
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar

class DateUtil {
    companion object {
        /**
         * Integer division truncates, so 119 seconds gives 1 minute; a null input gives null.
         */
        fun secondsToMinutes(seconds: Long?) = seconds?.let { (it / 60).toInt() }

        @JvmStatic
        fun daysBetweenMillis(startDate: Long, endDate: Long): Int {
            val startCal = Calendar.getInstance().apply {
                timeInMillis = startDate
            }
            val endCal = Calendar.getInstance().apply {
                timeInMillis = endDate
            }
            // Both Calendars are turned back into the same instants, so this counts elapsed
            // 24-hour spans, truncated toward zero, not calendar dates. Two times 23 hours apart
            // across midnight give 0, and an end before the start gives a negative count.
            return ChronoUnit.DAYS.between(startCal.toInstant(), endCal.toInstant()).toInt()

        }

        /** Whole days from now until [endDate]; null when there is no end date. */
        @JvmStatic
        fun daysBetweenMillis(endDate: Long?): Int? = endDate?.let { daysBetweenMillis(System.currentTimeMillis(), it) }


        @JvmStatic
        @RequiresApi(26)
        fun toLocalDate3(long: Long): LocalDate {
            // Uses the device's default time zone, so the same millis can map to different dates
            // on different devices.
            return Instant.ofEpochMilli(long).atZone(ZoneId.systemDefault()).toLocalDate()
        }

        @JvmStatic
        @RequiresApi(26)
        fun daysBetweenDates(start: LocalDate, end: LocalDate): Int {
            val difference = ChronoUnit.DAYS.between(start, end)
            return difference.toInt()
        }
    }
}
