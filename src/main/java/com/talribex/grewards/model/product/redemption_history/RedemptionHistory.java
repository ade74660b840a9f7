/*
 * Models a paged redemption history reply: a status flag, a message, a list of date groups and
 * paging fields.
 */
package com.talribex.grewards.model.product.redemption_history;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class RedemptionHistory {
    @Expose
    boolean status;

    @Expose
    String message;

    @Expose
    ArrayList<RedemptionData> redemption_history;

    /**
     * Paging values come straight from the reply; hasNext and hasPrevious return the next and
     * previous flags, and both read false when the reply omits them.
     */
    @Expose
    int max;

    @Expose
    boolean next;

    @Expose
    boolean previous;


    public ArrayList<RedemptionData> getRedemption_history() {
        return redemption_history;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public int getMax() {
        return max;
    }

    public boolean hasNext() {
        return next;
    }

    public boolean hasPrevious() {
        return previous;
    }
}
