package com.ralnoro.mkt.mobile.sdk.model;

/**
 * What the SDK can do in this app: collect locations (its PushIntentService is declared), and
 * use Google Play services (geofencing).
 */
public class Capabilities {

    /**
     * Both are fixed at construction.
     */
    private final boolean locationSupported;
    private final boolean playServicesAvailable;

    public Capabilities(boolean locationSupported, boolean playServicesAvailable) {
        this.locationSupported = locationSupported;
        this.playServicesAvailable = playServicesAvailable;
    }

    public boolean isLocationSupported() {
        return locationSupported;
    }

    public boolean isPlayServicesAvailable() {
        return playServicesAvailable;
    }
}
