/*
 * Describes one redeemed reward in the redemption history: its status, the points spent, the
 * redemption date and time as strings, a reference number, a title, a type and the nested reward
 * Data object.
 */
package com.talribex.grewards.model.product.redemption_history;

import com.talribex.grewards.model.product.Data;
import com.google.gson.annotations.Expose;

public class Content {
    @Expose
    String status;

    /**
     * Stays 0 when the JSON leaves it out, so a zero cannot tell an omitted value from a
     * redemption that cost no points.
     */
    @Expose
    int points_used;

    @Expose
    String date_redeemed;

    @Expose
    String time_redeemed;

    @Expose
    String reference_number;

    @Expose
    Data reward;

    @Expose
    String title;

    @Expose
    String type;

    public String getStatus() {
        return status;
    }

    public int getPoints_used() {
        return points_used;
    }

    public String getDate_redeemed() {
        return date_redeemed;
    }

    public String getTime_redeemed() {
        return time_redeemed;
    }

    public Data getReward() {
        return reward;
    }

    public String getReference_number() {
        return reference_number;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
