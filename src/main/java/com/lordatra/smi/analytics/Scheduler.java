/*
 * Single shared instance that, after each discovery, schedules a re-authentication delayed by the
 * discovery's latency, replacing any probe still pending. On the first call it also starts a
 * report that repeats every 15 minutes. Each report samples app traffic, logs the bytes and time
 * since the previous sample, then refreshes the analytics state and sends the report. Both tasks
 * run on Analytics2.executor, and the instance lock guards probe, report and lastEntry.
 */
package com.lordatra.smi.analytics;

import android.util.Log;

import com.lordatra.smi.SmiSdk;
import com.lordatra.smi.internal.Analytics2;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the work that follows a discovery: the probe (a new authentication against the
 * endpoints just discovered) and the periodic usage report.
 */
public final class Scheduler {

    private static final String TAG = "SmiScheduler";

    private static final long REPORT_INTERVAL_MINUTES = 15;

    private static Scheduler instance;

    private ScheduledFuture<?> probe;

    private ScheduledFuture<?> report;

    private MonitorEntry lastEntry;

    private Scheduler() {
    }

    public static synchronized Scheduler getInstance() {
        if (instance == null) {
            instance = new Scheduler();
        }
        return instance;
    }

    /**
     * @param latency how long the discovery took, in ms; the probe waits as long
     */
    public synchronized void scheduleNext(long latency) {
        if (probe != null) {
            // cancel(false) lets a probe that is already running finish.
            probe.cancel(false);
        }
        probe = Analytics2.executor.schedule(new Runnable() {
            @Override
            public void run() {
                SmiSdk.reauthenticate(SmiSdk.mContext);
            }
        }, latency, TimeUnit.MILLISECONDS);
        // report stays set once scheduled, so later calls only move the probe.
        if (report == null) {
            // Baseline for the first report, taken when reporting starts.
            lastEntry = new MonitorEntry(this, new TrafficSnapshot(), System.currentTimeMillis());
            report = Analytics2.executor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    sendReport();
                }
            }, REPORT_INTERVAL_MINUTES, REPORT_INTERVAL_MINUTES, TimeUnit.MINUTES);
        }
    }

    private synchronized void sendReport() {
        MonitorEntry entry = new MonitorEntry(this, new TrafficSnapshot(), System.currentTimeMillis());
        Log.d(TAG, "traffic since last report: " + entry.snapshot.bytesSince(lastEntry.snapshot) + " bytes in "
                + (entry.timestamp - lastEntry.timestamp) + " ms");
        lastEntry = entry;
        AnalyticsManager.getInstance().refreshState();
        AnalyticsManager.sendReport();
    }
}
