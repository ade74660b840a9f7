/*
 * Reply with status, points and message, read by Gson. points stays a String, so any numeric use
 * must parse it first.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;

public class PointsResponse {
    @Expose
    private boolean status;
    @Expose
    private String points;
    @Expose
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getPoints() {
        return points;
    }

    public String getMessage() {
        return message;
    }
}
