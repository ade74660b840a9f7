package com.evdanex.sdk.core;

/**
 * Build settings of the SDK (release values).
 */
public final class AdConfig {

    /**
     * Test mode registers the test devices of the ad networks.
     */
    public static boolean testMode = false;

    /**
     * Whether the test mode (and its debug launch of the lock screen) may be switched on.
     */
    public static boolean testModeAllowed = false;
    /**
     * Plain mutable statics: a change takes effect for every later read in this process, and
     * nothing here persists it.
     */
    public static boolean debugLaunchAllowed = false;
    public static int testLaunchDelaySeconds = 10;

    /**
     * Writes stack traces of crashes to files next to the stored crash reports.
     */
    public static boolean crashReportEnabled = true;

    /**
     * Number of lock screen swipes after which the swipe hint is no longer shown.
     */
    public static int maxExperienceCount = 3;

    /**
     * No instances; only the static fields are used.
     */
    private AdConfig() {
    }
}
