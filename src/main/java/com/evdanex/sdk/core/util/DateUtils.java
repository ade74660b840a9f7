package com.evdanex.sdk.core.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.evdanex.sdk.core.remoteservices.intf.DateTimeValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: parsing and formatting of server dates and the clock and date texts of the lock
 * screen.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * @return the parsed date, or null when the text is empty or does not match the style
     */
    public static Calendar parseDate(String date, DateTimeValue.DateFormatStyle style) {
        // Null or empty text, or no style, gives null instead of an exception.
        if (date == null || date.length() == 0 || style == null) {
            return null;
        }
        try {
            // Locale.US keeps digits and month names fixed whatever the device locale is.
            SimpleDateFormat format = new SimpleDateFormat(style.getPattern(), Locale.US);
            // Non-lenient, so a value like month 13 fails instead of rolling into the next year.
            format.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            return calendar;
        } catch (Exception e) {
            // Any parse failure gives null as well.
            return null;
        }
    }

    /**
     * Formats a date the way the server stores it (yyyy-MM-dd).
     */
    public static String formatDate(Calendar date) {
        // The date must not be null. The output does not depend on the device locale.
        return new SimpleDateFormat(DateTimeValue.DateFormatStyle.FORMAT_DATE_SQL.getPattern(), Locale.US).format(date.getTime());
    }

    /**
     * Clock text of the lock screen, e.g. "14:05" or "2:05pm" following the device setting.
     */
    public static String getLockScreenDate(Context context) {
        // Without a context the 24-hour clock is used.
        boolean is24Hour = context == null || DateFormat.is24HourFormat(context);
        String pattern = is24Hour ? "HH:mm" : "h:mma";
        // Lower-cased so that "2:05PM" reads "2:05pm".
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()).toLowerCase(Locale.getDefault());
    }

    /**
     * Date line of the lock screen, e.g. "Wednesday, November 24".
     */
    public static String getCurrentDate() {
        // Day and month names follow the device locale.
        return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date());
    }

    /**
     * @return true if the time lies at or after the start of today (so it belongs to today)
     */
    public static boolean isAfterToday(long timeMillis) {
        // Midnight of today in the device's default time zone.
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        return timeMillis >= startOfToday.getTimeInMillis();
    }
}
