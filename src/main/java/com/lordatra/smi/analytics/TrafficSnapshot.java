package com.lordatra.smi.analytics;

import android.net.TrafficStats;
import android.os.Process;

/**
 * The app's received and sent byte counts at one moment.
 */
final class TrafficSnapshot {

    final long rxBytes;

    final long txBytes;

    TrafficSnapshot() {
        int uid = Process.myUid();
        rxBytes = TrafficStats.getUidRxBytes(uid);
        txBytes = TrafficStats.getUidTxBytes(uid);
    }

    long bytesSince(TrafficSnapshot earlier) {
        // Received plus sent deltas. For example, rx 5000 to 7000 and tx 1000 to 1500 gives 2500.
        return (rxBytes - earlier.rxBytes) + (txBytes - earlier.txBytes);
    }
}
