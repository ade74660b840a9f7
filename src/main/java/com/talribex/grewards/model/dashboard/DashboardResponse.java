/*
 * Top-level reply read by Gson: status, message and a list of DashboardData under the dashboard
 * key. That list is null, not empty, when the key is absent.
 */
package com.talribex.grewards.model.dashboard;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DashboardResponse {
    @Expose
    boolean status;
    @Expose
    String message;
    @Expose
    ArrayList<DashboardData> dashboard;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DashboardData> getDashboard() {
        return dashboard;
    }
}
