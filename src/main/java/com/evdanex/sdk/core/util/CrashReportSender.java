/*
 * Loads the stored crash reports, hands each one to a new RemoteServiceImpl with a null callback,
 * then clears the storage and logs the count. The store is cleared once the loop has issued every
 * send, and no result is checked.
 */
package com.evdanex.sdk.core.util;

import android.content.Context;

import com.evdanex.sdk.core.model.CrashReport;
import com.evdanex.sdk.core.preferences.CrashReportStorage;
import com.evdanex.sdk.core.remoteservices.impl.RemoteServiceImpl;
import com.evdanex.sdk.core.remoteservices.intf.RemoteApi;

import java.util.List;

/**
 * Sends the crash reports stored by the CrashReporter to the server and clears the store.
 */
public final class CrashReportSender {

    private static final String tag = Logger.tagFor(CrashReportSender.class);

    private CrashReportSender() {
    }

    public static void sendCrashReports(Context context) {
        CrashReportStorage storage = new CrashReportStorage(context);
        List<CrashReport> reports = storage.loadReports();
        // A null list means there is nothing to send. An empty list still reaches clearAll and
        // logs "Sent 0 crash reports".
        if (reports == null) {
            return;
        }
        RemoteApi remoteService = new RemoteServiceImpl(context);
        for (CrashReport report : reports) {
            remoteService.sendCrashReport(report, null);
        }
        storage.clearAll();
        Logger.logDebug(tag, "Sent " + reports.size() + " crash reports");
    }
}
