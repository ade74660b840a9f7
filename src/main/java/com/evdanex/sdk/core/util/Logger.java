package com.evdanex.sdk.core.util;

import android.content.Context;
import android.util.Log;

import com.evdanex.sdk.core.runtime.CrashReporter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging helper of the SDK: wraps android.util.Log, keeps a debug log file and installs the crash
 * handler.
 */
public final class Logger {

    private static final String logFileName = "debug.log";

    /**
     * Directory for the debug log file and the stack traces; set by installCrashHandler.
     */
    private static String logDirectory = null;

    private Logger() {
    }

    public static String tagFor(Class<?> clazz) {
        return "PostrSDK/" + clazz.getSimpleName();
    }

    public static void logDebug(String tag, String message) {
        // String.valueOf makes a null message print as "null" instead of failing in Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(tagFor(Logger.class), String.valueOf(throwable), throwable);
    }

    /**
     * Appends a time-stamped line to the debug log file. Before installCrashHandler has set the
     * directory the line only goes to the debug log.
     */
    public static synchronized void writeToFile(String line) {
        logDebug(tagFor(Logger.class), line);
        if (logDirectory == null) {
            return;
        }
        try {
            // Opened in append mode: the file keeps growing and is not truncated here.
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File(logDirectory, logFileName), true));
            // The time stamp has no year, e.g. "24-11 14:05:09:123 message".
            writer.write(new SimpleDateFormat("dd-MM HH:mm:ss:SSS", Locale.US).format(new Date()) + " " + line);
            writer.newLine();
            writer.close();
        } catch (Exception e) {
            logWarning(tagFor(Logger.class), "Can't write to log file: " + e.getLocalizedMessage());
        }
    }

    /**
     * Installs the CrashReporter as default handler for uncaught exceptions, once per process.
     */
    public static synchronized void installCrashHandler(Context context) {
        // Set on every call, also when the handler is already installed.
        logDirectory = context.getApplicationContext().getDir("stacktraces", Context.MODE_PRIVATE).getAbsolutePath();
        // The instanceof check stops repeated calls from installing a second reporter. Any other
        // default handler is replaced.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context.getApplicationContext(), logDirectory));
        }
    }
}
