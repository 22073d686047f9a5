/*
 * Formats, parses and compares date-time values for display, using epoch milliseconds and the
 * system clock as the reference for "now". Most parsers read one timestamp pattern: date, 'T',
 * time, six fraction digits, and a numeric zone offset. Each call builds new SimpleDateFormat
 * instances, so no formatter state is shared between calls or threads. Parse failures never
 * propagate from the display helpers: they return the input string, an empty string, -1 or null,
 * depending on the method. The relative-time methods pick a bucket from the elapsed milliseconds
 * and fall back to the short absolute-date formatters for anything a week or older.
 */
package app.media;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import logging.DebugLogger;
import app.helpers.StringResources;

public class DateFormatter {
    /**
     * Prefix passed to DebugLog.logDebug, whose body in this package is empty, so messages built
     * with this tag are never emitted.
     */
    private static final String TAG = "debug_lokal : " + DateFormatter.class.getSimpleName();

    /**
     * Converts a 24-hour time string (e.g., "14:30") to 12-hour format (e.g., "2:30 PM").
     *
     * @param time Time string starting with "HH:mm"
     * @return Time string in 12-hour format with AM/PM, or an empty string for null or short input
     */
    public static String formatTime12Hour(String time) {
        // At least five characters are needed because the result reuses characters 2 through 4
        // (":mm") after the hour digits.
        if (time == null || time.length() < 5) {
            return "";
        }

        // Extract first two digits as hours
        int hour = (time.charAt(0) - '0') * 10 + (time.charAt(1) - '0');

        // The hour is read from the first two characters. For example, "14:30" gives 14, so PM,
        // and 14 % 12 gives "2:30 PM"; "00:05" gives 0, so AM, and 0 becomes 12, giving "12:05
        // AM"; "12:00" gives PM and "12:00 PM".
        String amPm = (hour < 12) ? "AM" : "PM";
        hour = hour % 12;
        if (hour == 0) {
            hour = 12;
        }
        // The result has no leading zero on the hour, and any characters after index 4 (such as
        // seconds) are dropped.
        return hour + time.substring(2, 5) + " " + amPm;
    }

    public static String getCurrentTimeLocalized() {
        Date currentDate = new Date();
        // Uses the device default locale, so the AM/PM marker and digits follow that locale,
        // unlike getCurrentTimeLocalized's 24-hour sibling below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return dateFormat.format(currentDate);

    }

    /**
     * get current time in HH:mm format
     */
    public static String getCurrentTime24h() {
        Date currentDate = new Date();
        // Locale.ENGLISH pins Western digits for "HH:mm", so the output always has the same shape
        // regardless of the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return dateFormat.format(currentDate);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Epoch milliseconds count from a fixed UTC instant whatever the device time zone, so only the
     * decimal digits of that count are returned.
     */
    public static String getCurrentTimeUtcString() {
        long currentTimeMillis = System.currentTimeMillis();
        DebugLog.logDebug(TAG, "getCurrentTimeInUtc: " + currentTimeMillis);
        return String.valueOf(currentTimeMillis);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDateShort(long epoch) {
        Date date = new Date(epoch);
        // Two-digit day, abbreviated month name and two-digit year, rendered in the device default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yy", Locale.getDefault());
        return sdf.format(date);
    }


    public static String formatIsoDateShort(String dateString) {
        try {
            // The 'Z' letter accepts a numeric offset such as +0530, and the 'T' is a quoted
            // literal separator.
            String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";
            SimpleDateFormat inputDateFormatter = new SimpleDateFormat(inputFormat, Locale.getDefault());
            Date date = inputDateFormatter.parse(toMillisFraction(dateString));
            String outputFormat = "dd MMM, yy";
            SimpleDateFormat outputDateFormatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
            return outputDateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On any failure the caller gets the unchanged input back, so the UI shows the raw
            // string rather than nothing.
            return dateString;
        } catch (Exception e) {
            e.printStackTrace();
            return dateString;
        }
    }

    /**
     * Parses seconds-precision timestamps without an offset, using the caller's locale, and
     * re-renders them in newFormat. An invalid newFormat pattern throws inside the try and ends up
     * returning the original string.
     */
    public static String reformatDate(String dateStr, String newFormat, Locale locale) {
        if (dateStr == null || dateStr.isEmpty())
            return "";
        try {
            String oldDateFormat = "yyyy-MM-dd'T'HH:mm:ss";
            Date date = new SimpleDateFormat(oldDateFormat, locale).parse(dateStr);
            if (date == null) {
                return dateStr;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(newFormat, locale);
            return sdf.format(date);
        } catch (Exception e) {

        }
        // Reached when parsing or formatting throws; the input is echoed back, the same as for a
        // null parse result.
        return dateStr;
    }

    /**
     * The SSSSSS pattern reads all its digits as milliseconds, so a six-digit fraction is cut to
     * its first three before parsing.
     */
    public static String toMillisFraction(String date) {
        return date == null ? null : date.replaceFirst("(\\.\\d{3})\\d+", "$1");
    }

    /**
     * Returns null when the text does not match the pattern or is null. isDowntimeActive relies on
     * that null to treat the interval as inactive.
     */
    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsedDate;
    }


    public static String formatIsoDateLong(String dateString) {
        try {
            String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";
            SimpleDateFormat inputDateFormatter = new SimpleDateFormat(inputFormat, Locale.getDefault());
            Date date = inputDateFormatter.parse(toMillisFraction(dateString));
            // Same parsing as formatIsoDateShort, but with the full month name and a four-digit
            // year.
            String outputFormat = "dd MMMM, yyyy";
            SimpleDateFormat outputDateFormatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
            return outputDateFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        } catch (Exception e) {
            e.printStackTrace();
            return dateString;
        }
    }

    public static int daysSince(String dateString) {
        if (dateString == null || dateString.isEmpty())
            return -1;

        // Uses the seconds-only pattern, not the six-digit-fraction pattern used elsewhere in this
        // class. -1 is returned both for empty input and for unparseable input.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        long cartDate = -1;
        try {
            cartDate = simpleDateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (cartDate != -1) {
            // Whole days are found by integer division, which truncates: 36 hours elapsed gives 1,
            // and 23 hours gives 0. A date in the future gives a negative count.
            return (int) ((System.currentTimeMillis() - cartDate) / (24 * 60 * 60 * 1000));
        } else
            return -1;
    }

    /**
     * Returns the milliseconds remaining until the parsed instant. Any exception, including a null
     * input, is caught.
     */
    public static long millisUntil(String date) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault());
        try {
            long diff = outputFormat.parse(toMillisFraction(date)).getTime();
            long currentTime = System.currentTimeMillis();
            diff = diff - currentTime;
            DebugLogger.log("diff is %s", diff);
            // A time now or already past maps to -1, the same value used for a parse failure, so
            // callers only ever see positive durations or -1.
            if (diff > 0)
                return diff;
            else
                return -1;
        } catch (Exception e) {
            DebugLogger.log("diff excepton is %s", e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    public static String formatIsoDateTime12h(String dateTimeString) {
        try {
            String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";
            SimpleDateFormat inputDateFormatter = new SimpleDateFormat(inputFormat, Locale.getDefault());
            Date date = inputDateFormatter.parse(toMillisFraction(dateTimeString));
            // Day, short month, then 12-hour time with its marker, in the default locale.
            String outputFormat = "dd MMM hh:mm a";
            SimpleDateFormat outputDateFormatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
            return outputDateFormatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return dateTimeString;
        }
    }

    public static String formatIsoTimeDate(String dateTimeString) {
        try {
            String inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";
            SimpleDateFormat inputDateFormatter = new SimpleDateFormat(inputFormat, Locale.getDefault());
            Date date = inputDateFormatter.parse(toMillisFraction(dateTimeString));
            // The quoted ', ' is a literal comma and space placed between the time and the date
            // parts.
            String outputFormat = "hh:mm a', 'dd MMM";
            SimpleDateFormat outputDateFormatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
            return outputDateFormatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return dateTimeString;
        }
    }


    public static long minutesBetween(Date date1, Date date2) {
        long minutesDiff = 0;

        if (date1 != null && date2 != null) {
            // Each instant is truncated to whole minutes before subtracting. For example, 59 000
            // ms and 61 000 ms give 0 and 1, so the result is 1 although they are only 2 seconds
            // apart. If either date is null, the result is 0.
            minutesDiff = ((date2.getTime() / 60000) - (date1.getTime() / 60000));
        }
        return minutesDiff;
    }

    public static long secondsBetween(long time1, long time2) {
        // Truncates toward zero: a 1 999 ms gap gives 1, and the result is negative when time2 is
        // before time1.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(time2 - time1);

        return seconds;
    }

    public static String getTimeAgo(Context context, long time) {

        // -1 is the "no time" sentinel and gives an empty string, while future or non-positive
        // times return null, so callers must handle both.
        if (time == -1)
            return "";
        final long now = System.currentTimeMillis();
        if (time > now || time <= 0)
            return null;
        final long diff = now - time;
        String timeAgo;
        // Buckets are checked from smallest to largest. For example, 90 s gives the one-minute
        // text, 150 s gives "2" plus the minutes suffix, 3.5 h gives "3" plus the hours suffix, 30
        // h gives the yesterday text and 3.5 days gives "3" plus the days suffix.
        if (diff < 60 * 1000)
            timeAgo = context.getString(StringResources.justNow);
        else if (diff < 120 * 1000)
            timeAgo = context.getString(StringResources.oneMinuteAgo);
        else if (diff < 60 * 60 * 1000)
            timeAgo = (diff / (60 * 1000)) + context.getString(StringResources.minutesAgoSuffix);
        else if (diff < 2 * 60 * 60 * 1000)
            timeAgo = context.getString(StringResources.oneHourAgo);
        else if (diff < 24 * 60 * 60 * 1000)
            timeAgo = (diff / (60 * 60 * 1000)) + context.getString(StringResources.hoursAgoSuffix);
        else if (diff < 48 * 60 * 60 * 1000)
            timeAgo = context.getString(StringResources.yesterday);
        else if (diff < 7 * 24 * 60 * 60 * 1000)
            timeAgo = (diff / (24 * 60 * 60 * 1000)) + context.getString(StringResources.daysAgoSuffix);
        else {
            // A week or more falls back to the absolute short date built from the same epoch
            // value.
            timeAgo = formatDateShort(time);
            return timeAgo;
        }

        return timeAgo;
    }

    public static String getTimeAgoFromString(Context context, String date) {
        DebugLog.logDebug(TAG, "getTimeAgo : dateString: " + date);
        String dateOutputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateOutputFormat, Locale.getDefault());
        // -1 stays set only when parsing throws a ParseException, which then takes the
        // empty-string branch below. Other exceptions are not caught here.
        long time = -1;
        try {
            time = outputFormat.parse(toMillisFraction(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (time == -1)
            return "";
        final long now = System.currentTimeMillis();
        if (time > now || time <= 0)
            return null;
        final long diff = now - time;
        String timeAgo;
        if (diff < 60 * 1000)
            timeAgo = context.getString(StringResources.justNow);
        else if (diff < 120 * 1000)
            timeAgo = context.getString(StringResources.oneMinuteAgo);
        else if (diff < 60 * 60 * 1000)
            timeAgo = (diff / (60 * 1000)) + context.getString(StringResources.minutesAgoSuffix);
        else if (diff < 2 * 60 * 60 * 1000)
            timeAgo = context.getString(StringResources.oneHourAgo);
        else if (diff < 24 * 60 * 60 * 1000)
            timeAgo = (diff / (60 * 60 * 1000)) + context.getString(StringResources.hoursAgoSuffix);
        else if (diff < 48 * 60 * 60 * 1000)
            timeAgo = context.getString(StringResources.yesterday);
        else if (diff < 7 * 24 * 60 * 60 * 1000)
            timeAgo = (diff / (24 * 60 * 60 * 1000)) + context.getString(StringResources.daysAgoSuffix);
        else {
            // Here the fallback re-parses the original string through formatIsoDateShort instead
            // of formatting the epoch value.
            timeAgo = formatIsoDateShort(date);
        }

        DebugLog.logDebug(TAG, "time is " + timeAgo);
        return timeAgo;
    }

    public static String getTimeAgoShort(Context context, long time) {

        if (time == -1)
            return "";
        final long now = System.currentTimeMillis();
        if (time > now || time <= 0)
            return null;
        final long diff = now - time;
        String timeAgo;
        // Compact variant with no one-minute, one-hour or yesterday special cases: 90 s gives "1m"
        // and 30 h gives "1d".
        if (diff < 60 * 1000)
            timeAgo = context.getString(StringResources.justNow);
        else if (diff < 60 * 60 * 1000)
            timeAgo = (diff / (60 * 1000)) + "m";
        else if (diff < 24 * 60 * 60 * 1000)
            timeAgo = (diff / (60 * 60 * 1000)) + "h";
        else if (diff < 7 * 24 * 60 * 60 * 1000)
            timeAgo = (diff / (24 * 60 * 60 * 1000)) + "d";
        else {
            timeAgo = formatDateShort(time);
            return timeAgo;
        }

        return timeAgo;
    }

    public static int toRoundedSeconds(long millis) {
        // Divides as a float before rounding, so halves round up: 1 500 ms gives 2 and 1 499 ms
        // gives 1.
        return Math.round(millis / 1000f);
    }

    public static boolean isDowntimeActive(Context context) {
        // Three stored values drive the result: an enable flag, then a start time and an end time
        // string. The flag is checked first so the dates are not read when it is off.
        boolean isDowntimeActive = lokal.libraries.common.utils.PrefUtils.getBoolean(context, "is_downtime_active", false);
        if (!isDowntimeActive) {
            DebugLogger.debug("remote is_downtime_active is false");
            return false;
        }

        String startTime = lokal.libraries.common.utils.PrefUtils.getString(context, "start_time", "0");
        String endTime = lokal.libraries.common.utils.PrefUtils.getString(context, "end_time", "0");
        // Both strings default to "0" when missing, so an unset pair compares equal and reports no
        // downtime.
        if (startTime.equals(endTime)) {
            DebugLogger.debug("remote startTime is equal to endTime");
            return false;
        }

        // If either stored string fails to parse, parseDate yields null and the interval check
        // below evaluates to false.
        Date startDate = parseDate(toMillisFraction(startTime), "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
        Date endDate = parseDate(toMillisFraction(endTime), "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");

        Date now = new Date();
        String dateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault())
                .format(now);

        // active only strictly between startDate and endDate
        boolean isWithinDowntimeInterval = (startDate != null && endDate != null) &&
                now.after(startDate) && now.before(endDate);
        DebugLogger.log("remote isWithinDowntimeInterval is %s", isWithinDowntimeInterval);
        return isWithinDowntimeInterval;
    }

    public static boolean isWithinMinutes(long epochMillis, int minutes) {
        long timeDiff = System.currentTimeMillis() - epochMillis;
        DebugLog.logDebug(TAG, "isWithinTime : timeDiff: " + timeDiff);
        // minutes is widened to long before multiplying, so values such as 40 000 minutes (2.4
        // billion ms) do not overflow int. A future epochMillis gives a negative difference and
        // therefore counts as within.
        return timeDiff < ((long) minutes * 60 * 1000);
    }

}
