package com.evdanex.sdk.core.remoteservices.impl;

import com.evdanex.sdk.core.remoteservices.intf.DateTimeValue;
import com.evdanex.sdk.core.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This entity class implements the DateTimeValue-interface
 * while using the current time-stamp.
 *
 */
public class TimeSource extends DateTimeValue {
    private final String tag = Logger.tagFor(TimeSource.class);

    /**
     * This constructor sets the internal storage to the
     * current system time.
     */
    public TimeSource() {
        super();
        // Starts at the current wall-clock time in epoch milliseconds; setTimestamp can override
        // it.
        this.timestamp = new Date().getTime();
    }

    /**
     * Setter for internal time-stamp storage.
     *
     * @param timestamp  Epoch value in milliseconds
     */
    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * This method converts internal epoch value into a
     * formatted date-string using given pattern.
     *
     * @param style  Style providing the date pattern
     * @return String, or null if formatting fails
     */
    @Override
    public String format2(DateFormatStyle style) {
        String result = null;
        try {
            // Locale.US keeps month and day names and digits stable regardless of the device
            // locale. A fresh formatter is made per call because SimpleDateFormat is not
            // thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat(style.getPattern(), Locale.US);
            Date date = new Date(timestamp);
            result = sdf.format(date);
        } catch (Exception e) {
            // An invalid pattern or a null style makes the method return null instead of throwing,
            // so callers must handle null.
            result = null;
        }

        return result;
    }
}
