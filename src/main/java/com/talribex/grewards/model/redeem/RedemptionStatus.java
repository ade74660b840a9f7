/*
 * Splits RedeemData items into a success list and a failed list; either list is null when the
 * reply omits it.
 */
package com.talribex.grewards.model.redeem;

import com.talribex.grewards.model.product.RedeemData;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class RedemptionStatus {
    @Expose
    ArrayList<RedeemData> success;

    @Expose
    ArrayList<RedeemData> failed;

    public ArrayList<RedeemData> getSuccess() {
        return success;
    }

    public ArrayList<RedeemData> getFailed() {
        return failed;
    }
}
