/*
 * Splits connected time into four millisecond buckets, by network and by foreground state,
 * measured with elapsedRealtime so wall-clock changes do not affect it. Each call first charges
 * the time since the last mark to the bucket of the previous state, then records the new state.
 * Time spent disconnected is measured but dropped.
 */
package com.lordatra.smi.analytics;

import android.os.SystemClock;

/**
 * Time spent connected, split by network (cellular, Wi-Fi) and by app state (foreground,
 * background), in ms.
 */
final class SessionTimes {

    private static long foregroundCellular;
    private static long backgroundCellular;
    private static long foregroundWifi;
    private static long backgroundWifi;

    private static boolean connected = false;
    private static boolean wifi = false;
    private static boolean foreground = false;
    /**
     * The first span is counted from the moment the class is loaded.
     */
    private static long mark = SystemClock.elapsedRealtime();

    SessionTimes() {
    }

    private static void accumulate() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - mark;
        mark = now;
        // The mark moves even while disconnected, so offline time is never charged later.
        if (!connected) {
            return;
        }
        if (wifi) {
            if (foreground) {
                foregroundWifi += elapsed;
            } else {
                backgroundWifi += elapsed;
            }
        } else if (foreground) {
            foregroundCellular += elapsed;
        } else {
            backgroundCellular += elapsed;
        }
    }

    static synchronized void update(boolean connected, boolean foreground) {
        accumulate();
        SessionTimes.connected = connected;
        SessionTimes.foreground = foreground;
    }

    static synchronized void onForegroundChange(boolean foreground, boolean wasForeground) {
        // The elapsed span belongs to the old app state, so wasForeground is applied before
        // accumulating. For example, going to the background after 5000 ms in front on Wi-Fi adds
        // 5000 to foregroundWifi.
        SessionTimes.foreground = wasForeground;
        accumulate();
        SessionTimes.foreground = foreground;
    }

    static synchronized void onNetworkChange(boolean connected, boolean wifi) {
        accumulate();
        SessionTimes.connected = connected;
        SessionTimes.wifi = wifi;
    }

    /**
     * Returns only the foreground cellular bucket; the background one is read through
     * getSecondaryCellularTime().
     */
    static synchronized long getCellularTime() {
        return foregroundCellular;
    }

    static synchronized long getSecondaryCellularTime() {
        return backgroundCellular;
    }

    static synchronized long getWifiTime() {
        return foregroundWifi;
    }

    static synchronized long getSecondaryWifiTime() {
        return backgroundWifi;
    }
}
