/*
 * The four level methods all feed one private log routine, which puts the "SAS." prefix on the tag
 * and writes through Log.println. logException skips formatting and passes its Throwable straight
 * to Log.e.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import android.util.Log;

/**
 * Log wrapper of the SDK. Messages are printf-style format strings, formatted only when
 * arguments are given; a Throwable given as the last argument is logged with its stack trace.
 */
public final class Logger {

    private static final String PREFIX = "SAS.";

    private Logger() {
    }

    public static void debug(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, args);
    }

    /**
     * The message is written exactly as given and is never formatted, even if it contains % signs.
     */
    public static void logException(Throwable throwable, String tag, String message) {
        Log.e(PREFIX + tag, message, throwable);
    }

    private static void log(int priority, String tag, String message, Object... args) {
        Throwable throwable = null;
        // A null varargs array, as from an explicit null argument, counts as no arguments.
        int count = args == null ? 0 : args.length;
        if (count > 0 && args[count - 1] instanceof Throwable) {
            throwable = (Throwable) args[count - 1];
        }
        String text = message;
        // A lone Throwable argument is not formatted, so warn(TAG, "failed %s", e) logs "failed
        // %s" followed by the trace. When there are more arguments, the Throwable is still passed
        // to String.format, which ignores any arguments it has no pattern for.
        if (count > 0 && (throwable == null || count > 1)) {
            try {
                text = String.format(message, args);
            } catch (RuntimeException e) {
                text = message;
            }
        }
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        // A null text, left by a null message, is written as the word null.
        Log.println(priority, PREFIX + tag, text == null ? "null" : text);
    }
}
