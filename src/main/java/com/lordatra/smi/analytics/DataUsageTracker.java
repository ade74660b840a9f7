/*
 * Keeps a running count of the app's bytes, received plus sent for its uid, moved while connected,
 * off Wi-Fi and with Analytics2.enabled set. Each entry point first folds in the traffic since the
 * last sample under the old flags, then stores the new ones. Each delta is therefore charged to
 * the network state it happened in.
 */
package com.lordatra.smi.analytics;

import android.net.TrafficStats;
import android.os.Process;

import com.lordatra.smi.internal.Analytics2;

/**
 * Bytes the app moved over cellular while sponsored data was available.
 */
final class DataUsageTracker {

    private static long usage = 0L;
    /**
     * Stays -1 until the first supported sample, which only sets the baseline.
     */
    private static long lastBytes = -1L;
    private static boolean connected = false;
    private static boolean wifi = false;

    DataUsageTracker() {
    }

    private static void accumulate() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // When per-uid counts are unsupported, nothing is added and the baseline stays as it was.
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return;
        }
        long bytes = rx + tx;
        if (lastBytes >= 0 && connected && !wifi && Analytics2.enabled) {
            usage += bytes - lastBytes;
        }
        lastBytes = bytes;
    }

    static synchronized void update(boolean connected, boolean foreground) {
        accumulate();
        DataUsageTracker.connected = connected;
    }

    static synchronized void onForegroundChange(boolean foreground, boolean wasForeground) {
        accumulate();
    }

    static synchronized void onNetworkChange(boolean connected, boolean wifi) {
        accumulate();
        DataUsageTracker.connected = connected;
        DataUsageTracker.wifi = wifi;
    }

    static synchronized long getUsage() {
        return usage;
    }
}
