/*
 * Groups redemption history entries under one date string, holding the Content items for that date
 * as a list.
 */
package com.talribex.grewards.model.product.redemption_history;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class RedemptionData {
    @Expose
    String date;

    @Expose
    ArrayList<Content> content;

    public String getDate() {
        return date;
    }

    public ArrayList<Content> getContent() {
        return content;
    }
}
