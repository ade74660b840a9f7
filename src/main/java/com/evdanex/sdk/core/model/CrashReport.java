/*
 * Holds one crash record: user and advertising ids, device model, manufacturer, brand, OS, app and
 * Android versions, stack trace and time, all public and mutable.
 */
package com.evdanex.sdk.core.model;

/**
 * One stored crash: device data and the (shortened) stack trace.
 */
public class CrashReport {

    public String userId;
    public String googleAdId;
    public String model;
    public String manufacturer;
    public String brand;
    public String os;
    public int appVersion;
    public int androidVersion;
    public String stacktrace;
    public long timestamp;

    /**
     * Each argument is stored as given, without checks, so null strings stay null.
     */
    public CrashReport(String userId, String googleAdId, String model, String manufacturer, String brand, String os,
                       int appVersion, int androidVersion, String stacktrace, long timestamp) {
        this.userId = userId;
        this.googleAdId = googleAdId;
        this.model = model;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.os = os;
        this.appVersion = appVersion;
        this.androidVersion = androidVersion;
        this.stacktrace = stacktrace;
        this.timestamp = timestamp;
    }
}
