package com.talribex.grewards.model.redeem;

import com.google.gson.a.a_2;

/**
 * Result of a redeem call, with successful and failed items kept apart.
 */
public class Redemption {
    @a_2
    boolean status;

    @a_2
    RedemptionStatus redemption_status;

    @a_2
    String message;

    public boolean isStatus() {
        return status;
    }

    /**
     * Null when the payload omits it, so callers check it before reading the lists.
     */
    public RedemptionStatus getRedemption_status() {
        return redemption_status;
    }

    public String getMessage() {
        return message;
    }
}
