/*
 * Holds the settings for loading one ad source into the cache: identifiers, priority, traffic
 * percentage, timeout in seconds, and the realtime and Wi-Fi flags. Instances come only from the
 * create factories, and the shorter overload fills in a percentage of 100. The nested comparator
 * sorts configs by ascending priority value.
 */
package com.evdanex.sdk.core.cache;

import java.util.Comparator;

/**
 * Configures how ad is loaded into cache
 */
public class CacheConfig {
    public int id;
    public int sourceId;
    public int adTypeId;
    public int priority;
    public int percentage;
    public int timeoutSeconds;
    public String siteId;
    public boolean realtime = false;
    public boolean wifiOnly = false;
    /**
     * The constructor always assigns noWifiCap, so this -1 default never survives construction.
     */
    public int noWifiCap = -1;
    /**
     * placementId, adUnitId and clickUrl are not set by the constructor and stay null until a
     * caller assigns them.
     */
    public String placementId;
    public String adUnitId;
    public String clickUrl;

    private CacheConfig(final int id, final int sourceId, final int adTypeId, final String siteId,
                        final int priority, final int percentage, final int timeout,
                        final boolean realtime, final boolean wifiOnly, final int noWifiCap) {
        this.id = id;
        this.sourceId = sourceId;
        this.adTypeId = adTypeId;
        this.siteId = siteId;
        this.priority = priority;
        this.percentage = percentage;
        this.timeoutSeconds = timeout;
        this.realtime = realtime;
        this.wifiOnly = wifiOnly;
        this.noWifiCap = noWifiCap;
    }
    public static CacheConfig create(final int id, final int sourceId, final int adTypeId, final String siteId, final int priority,
                                     final int timeout, final boolean realtime, final boolean wifiOnly, final int noWifiCap) {
        // Defaults percentage to 100.
        return create(id, sourceId, adTypeId, siteId, priority, 100, timeout, realtime, wifiOnly, noWifiCap);
    }

    public static CacheConfig create(final int id, final int sourceId, final int adTypeId, final String siteId, final int priority,
                                     final int percentage, final int timeout, final boolean realtime,
                                     final boolean wifiOnly, final int noWifiCap) {
        return new CacheConfig(id, sourceId, adTypeId, siteId, priority, percentage, timeout, realtime, wifiOnly, noWifiCap);
    }

    /**
     * Priority cache comparator.
     */
    public static class CacheConfigComparator implements Comparator {

        /**
         * Raw Comparator: both arguments are cast, so passing anything but a CacheConfig throws
         * ClassCastException.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByPriority((CacheConfig) lhs, (CacheConfig) rhs);
        }

        public int compareByPriority(final CacheConfig one, final CacheConfig two) {
            // A lower number sorts first. Example: priorities 1 and 3 give -2, so the config with
            // priority 1 comes before the one with priority 3.
            return one.priority - two.priority;
        }
    }
}
