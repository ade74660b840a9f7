package com.evdanex.sdk.core.cache;

import java.util.Comparator;

/**
 * Configures how ad is loaded into cache
 */
public class CacheConfig {
    public int type;
    public int rank;
    public int weight;
    public int priority;
    public int maxCount;
    public int timeoutSeconds;
    public String label;
    public boolean enabled = false;
    public boolean tracked = false;
    /**
     * -1 is the default when no limit is set.
     */
    public int limit = -1;
    public String placementId;
    public String adUnitId;
    public String clickUrl;

    private CacheConfig(final int type, final int rank, final int weight, final String label,
                        final int priority, final int maxCount, final int timeout,
                        final boolean enabled, final boolean tracked, final int limit) {
        this.type = type;
        this.rank = rank;
        this.weight = weight;
        this.label = label;
        this.priority = priority;
        this.maxCount = maxCount;
        this.timeoutSeconds = timeout;
        this.enabled = enabled;
        this.tracked = tracked;
        this.limit = limit;
    }
    public static CacheConfig create(final int type, final int rank, final int weight, final String label, final int priority,
                                     final int timeout, final boolean enabled, final boolean tracked, final int limit) {
        // Defaults maxCount to 100.
        return create(type, rank, weight, label, priority, 100, timeout, enabled, tracked, limit);
    }

    public static CacheConfig create(final int type, final int rank, final int weight, final String label, final int priority,
                                     final int maxCount, final int timeout, final boolean enabled,
                                     final boolean tracked, final int limit) {
        return new CacheConfig(type, rank, weight, label, priority, maxCount, timeout, enabled, tracked, limit);
    }

    /**
     * Priority cache comparator.
     */
    public static class CacheConfigComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByPriority((CacheConfig) lhs, (CacheConfig) rhs);
        }

        public int compareByPriority(final CacheConfig one, final CacheConfig two) {
            // Subtraction is safe only while priorities stay far from the int limits.
            return one.priority - two.priority;
        }
    }
}
