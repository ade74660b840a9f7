package com.lordatra.smi.internal;

/**
 * Delay before a sponsored session is renewed: 90% of its validity, at least 30 s.
 */
public final class DelayCalculator {

    /**
     * Floor on the delay, so a short validity does not renew too often.
     */
    private static final long MIN_DELAY_MS = 30 * 1000L;

    private DelayCalculator() {
    }

    /**
     * @param validitySeconds the session validity, as given by Analytics2.f()
     * @return the delay in milliseconds
     */
    public static long a(long validitySeconds) {
        // Example: 600 s gives 600000 - 60000 = 540000 ms; 20 s gives 18000 ms, raised to 30000.
        long validityMs = validitySeconds * 1000L;
        return Math.max(MIN_DELAY_MS, validityMs - validityMs / 10);
    }
}
