package com.talribex.grewards.model.product.redemption_history;

import com.google.gson.a.a_2;

import java.util.ArrayList;

/**
 * Groups the redemptions that share one date string.
 */
public class RedemptionData {
    @a_2
    String date;

    @a_2
    ArrayList<Content> content;

    public String getDate() {
        return date;
    }

    /**
     * Null when the payload has no content list.
     */
    public ArrayList<Content> getContent() {
        return content;
    }
}
