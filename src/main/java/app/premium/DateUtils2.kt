/*
 * Converts and compares the date strings of a Classified using SimpleDateFormat with the default
 * locale. Timestamps are parsed with one fixed pattern, and day-only values use the dd-MM-yyyy
 * pattern. Each function catches any exception, logs it and returns null, so callers must handle
 * null. isPostedToday builds on getPeriodSince.
 */
package app.premium

import app.media.DateFormatter
import logging.DebugLogger

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import lokal.libraries.common.api.datamodels.classifieds.Classified

/**
 * Get Formatted Todays date
 * @return [String] for todays date, null when [classified] is null
 */
fun formatTodayDate(classified: Classified?): String? = if (classified == null) null else try {
    // The classified is checked only for null; its fields are not used.
    SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
} catch (e: Exception) {
    e.printStackTrace()
    // printStackTrace() returns Unit, so its text is what gets logged
    DebugLogger.logException(Unit.toString())
    null
}

/**
 * gets [Period] since [date]
 * @param [date] the String date for [Classified]
 * @return [Period] since input date
 */
fun getPeriodSince(date: String): Period? = try {
    val givenDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault()).parse(DateFormatter.toMillisFraction(date))

    // If parse returns null, the calendar keeps the current time, so the period comes out as zero.
    val calendar = GregorianCalendar().apply { givenDate?.let { time = it } }
    // Calendar.MONTH counts from 0 and LocalDate counts from 1, so January is read as 0 and passed
    // as 1.
    val localDate = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    Period.between(localDate, LocalDate.now())
} catch (e: Exception) {
    e.printStackTrace()
    // printStackTrace() returns Unit, so its text is what gets logged
    DebugLogger.logException(Unit.toString())
    null
}

/**
 * checks [Period] since [date]
 * @param [date] the String date for [Classified]
 * @return [Boolean] since input date is of today
 */
fun isPostedToday(date: String?): Boolean {
    val period = date?.let { getPeriodSince(it) }
    // Days and total months must both be zero. A period of one month and zero days gives 0 days
    // but 1 month, so it is false. A null date or a failed parse is also false.
    return period != null && period.days == 0 && period.years * 12 + period.months == 0
}

/**
 * Get Formatted Classifieds date
 * @param classified Classified
 * @return formatted date of the classified, null when [classified] is null
 */
fun getClassifiedDate(classified: Classified?): String? = if (classified == null) null else try {
    // appliedOn is parsed with the same timestamp pattern as getPeriodSince and then printed again
    // as dd-MM-yyyy.
    val getDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault()).parse(DateFormatter.toMillisFraction(classified.appliedOn))
    val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    getDate?.let { formatter.format(it) }
} catch (e: Exception) {
    e.printStackTrace()
    // printStackTrace() returns Unit, so its text is what gets logged
    DebugLogger.logException(Unit.toString())
    null
}
