package com.talribex.grewards.event;

/**
 * Event carrying a points request: the mobile number that asked and the points asked for.
 */
public class PointsRequestEvent {
    private String mobile;
    /**
     * Points asked for; the event does no range check.
     */
    private int points;

    public PointsRequestEvent(String mobile, int points) {
        this.mobile = mobile;
        this.points = points;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPoints() {
        return points;
    }
}
