package com.lordatra.smi.sync;

import android.content.SharedPreferences;

/**
 * Outcome of the last discovery, shared with the rest of the SDK.
 */
public final class DiscoveryState {

    private static final String STATUS_KEY = "discovery.status";

    private static final String REMOTE_CONFIG_KEY = "discovery.remote.config";

    /**
     * Volatile, since these are written and read across threads without locking.
     */
    public static volatile DiscoveryConfig discoveryConfig;

    public static volatile RemoteConfig remoteConfig;

    /** 1 after a successful discovery, 0 after a failed one. */
    public static volatile int status = 0;

    private DiscoveryState() {
    }

    static void persist(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(STATUS_KEY, status);
        // A null remote config leaves any earlier stored value in place.
        if (remoteConfig != null) {
            editor.putString(REMOTE_CONFIG_KEY, remoteConfig.toString());
        }
        // apply writes in the background. The status is stored after a failure too.
        editor.apply();
    }
}
