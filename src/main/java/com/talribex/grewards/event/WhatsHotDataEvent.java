package com.talribex.grewards.event;

import com.talribex.grewards.model.dashboard.DashboardData;

import java.util.List;

/**
 * Event carrying the dashboard sections; the what's-hot screen lists the "whats-hot" ones.
 */
public class WhatsHotDataEvent {
    /**
     * All dashboard sections, not only the what's-hot ones; the receiver does the filtering.
     */
    private List<DashboardData> data;

    public WhatsHotDataEvent(List<DashboardData> data) {
        this.data = data;
    }

    public List<DashboardData> getData() {
        return data;
    }
}
