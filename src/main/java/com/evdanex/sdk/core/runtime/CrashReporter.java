/*
 * Installed as an uncaught-exception handler, this reporter turns the throwable's stack trace into
 * text and writes it to a timestamped file when crash reporting is enabled and a directory is set.
 * It then stores a crash report holding user and device details and a shortened trace, and passes
 * the exception on to the handler that was the default when the reporter was built.
 */
package com.evdanex.sdk.core.runtime;

import android.content.Context;
import android.os.Build;

import com.evdanex.sdk.core.AdConfig;
import com.evdanex.sdk.core.model.CrashReport;
import com.evdanex.sdk.core.preferences.CrashReportStorage;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.util.Logger;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handler for uncaught exceptions, which writes the stack trace to a file and stores a crash report.
 *
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

	private final String tag = Logger.tagFor(CrashReporter.class);

	private Thread.UncaughtExceptionHandler defaultHandler;

	private String directory;

	private CrashReportStorage eventSender;
	
	private UserSettingsPrefs deviceInfo;

	/**
	 * Initializes the reporter.
	 * 
	 * @param directory The path where the file should be written.
	 * @param context <i>Android</i> application context.
	 */
	public CrashReporter(Context context, String directory) {
		this.directory = directory;

		// This captures whatever default handler is installed at construction time, and
		// uncaughtException forwards to it at the end, so the reporter has to be constructed
		// before it is registered as the default handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		eventSender = new CrashReportStorage(context);
		deviceInfo = new UserSettingsPrefs(context);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// The pattern uses a 12-hour clock with no AM/PM marker and no year, so 15:04:05.120 on 5
		// March gives the file name "05-03 03:04:05:120.stacktrace".
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM hh:mm:ss:SSS", Locale.US);
		final String dateFormatted = dateFormat.format(new Date());
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		// Printing into a StringWriter gives the same text that would go to stderr, including any
		// cause chain, as one string shared by both the file and the report.
		throwable.printStackTrace(printWriter);
		final String stacktraceString = result.toString();
		printWriter.close();


		String filename = dateFormatted + ".stacktrace";

		try {
            // Only the file write depends on the config flag and directory; the crash report below
            // is stored either way.
            if(AdConfig.crashReportEnabled && directory != null) {
                //Write to File
                writeToFile(stacktraceString, filename);
            }
		} catch (Exception ex) {
			Logger.logWarning(tag, "Can't write to file.");
			ex.printStackTrace();
		}

		// store crash report
		if (eventSender != null) {
			sendReport(stacktraceString);
		}

		// call original handler
		this.defaultHandler.uncaughtException(thread, throwable);
	}


	/**
	 * The path is built by joining the directory and file name with "/". Write errors are caught
	 * here, so they do not stop the report or the chained handler.
	 */
	private void writeToFile(final String stacktraceString, final String filename) {
		try {
			BufferedWriter logWriter = new BufferedWriter(new FileWriter(directory + "/" + filename));
			logWriter.write(stacktraceString);
			logWriter.flush();
			logWriter.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * User id and advertising id stay empty strings when no settings store exists. The trace is
	 * cut to its first 1999 characters, so a 2500-character trace keeps characters 0 to 1998.
	 */
	private void sendReport(String stacktraceString) {

		String publisherId = "";
		String uuid = "";
		if (deviceInfo != null) {
			publisherId = deviceInfo.getUserId();
			uuid = deviceInfo.getAdvertisingId();
		}

		String model = Build.MODEL;
		String manufacturer = Build.MANUFACTURER;
		String brand = Build.BRAND;
		String systemVersion = "Android " + Build.VERSION.RELEASE;
		String stacktrace = stacktraceString;
		if (stacktrace.length() > 1999) {
			stacktrace = stacktrace.substring(0, 1999);
		}

		CrashReport crashReport = new CrashReport(
				publisherId,
				uuid,
				model,
				manufacturer,
				brand,
				systemVersion,
				1,
				Build.VERSION.SDK_INT,
				stacktrace,
				System.currentTimeMillis());
        
		 // The report is only persisted through the storage here; nothing in this method sends it
		 // over the network.
		 eventSender.saveReport(crashReport);
	}
}
