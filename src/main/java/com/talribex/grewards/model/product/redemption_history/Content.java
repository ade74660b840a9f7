package com.talribex.grewards.model.product.redemption_history;

import com.talribex.grewards.model.product.Data;
import com.google.gson.a.a_2;

/**
 * One redeemed reward inside a dated group of the redemption history.
 */
public class Content {
    @a_2
    String status;

    /**
     * Defaults to 0 when the payload omits it.
     */
    @a_2
    int points_used;

    /**
     * The date and the time of a redemption arrive as two separate strings and are kept as given,
     * unparsed.
     */
    @a_2
    String date_redeemed;

    @a_2
    String time_redeemed;

    @a_2
    String reference_number;

    @a_2
    Data reward;

    @a_2
    String title;

    @a_2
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
