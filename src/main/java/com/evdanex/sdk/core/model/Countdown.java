/*
 * Holds countdown data that is fixed at construction, since there are no setters. Last activity is
 * stored twice, as text and as a long timestamp, and nothing checks that the two agree.
 */
package com.evdanex.sdk.core.model;

public class Countdown {

    private int daysLeft;
    private String lastActive;
    private long lastActiveTimestamp;

    public Countdown(int daysLeft, String lastActive, long lastActiveTimestamp) {
        this.daysLeft = daysLeft;
        this.lastActive = lastActive;
        this.lastActiveTimestamp = lastActiveTimestamp;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public String getLastActive() {
        return lastActive;
    }

    public long getLastActiveTimestamp() {
        return lastActiveTimestamp;
    }
}
