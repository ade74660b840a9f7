/*
 * Reads the active network from the connectivity service and reports whether it is connected,
 * optionally also requiring the Wi-Fi type.
 */
package com.evdanex.sdk.core.runtime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, and whether over Wi-Fi.
 */
public class NetworkChecker {

    private NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network gives null, which both checks treat
        // as offline.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
