/*
 * Holds the outcome of a redemption request: an overall status flag, a message and a
 * RedemptionStatus that splits items into succeeded and failed.
 */
package com.talribex.grewards.model.redeem;

import com.google.gson.annotations.Expose;

public class Redemption {
    @Expose
    boolean status;

    @Expose
    RedemptionStatus redemption_status;

    @Expose
    String message;

    public boolean isStatus() {
        return status;
    }

    public RedemptionStatus getRedemption_status() {
        return redemption_status;
    }

    public String getMessage() {
        return message;
    }
}
