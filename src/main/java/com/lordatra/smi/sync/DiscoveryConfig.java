/*
 * Holds five endpoint URLs and a delay in final fields that are set once by the constructor, so an
 * instance never changes after it is built. No value is checked, so any URL may be null.
 */
package com.lordatra.smi.sync;

/**
 * The service endpoints found by the global discovery, and the delay (minutes) until the next
 * discovery.
 */
public final class DiscoveryConfig {

    private final String authUrl;

    private final String sponsorUrl;

    private final String eventUrl;

    private final String tokenUrl;

    private final String reportUrl;

    /**
     * Stored as given: no unit conversion and no range check.
     */
    private final long delay;

    public DiscoveryConfig(String authUrl, String sponsorUrl, String eventUrl, String tokenUrl, String reportUrl, long delay) {
        this.authUrl = authUrl;
        this.sponsorUrl = sponsorUrl;
        this.eventUrl = eventUrl;
        this.tokenUrl = tokenUrl;
        this.reportUrl = reportUrl;
        this.delay = delay;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getSponsorUrl() {
        return sponsorUrl;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public long getDelay() {
        return delay;
    }
}
