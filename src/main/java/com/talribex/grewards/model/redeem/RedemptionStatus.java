package com.talribex.grewards.model.redeem;

import com.talribex.grewards.model.product.RedeemData;
import com.google.gson.a.a_2;

import java.util.ArrayList;

/**
 * Splits the redeemed items into success and failed lists, each null if absent from the payload.
 */
public class RedemptionStatus {
    @a_2
    ArrayList<RedeemData> success;

    @a_2
    ArrayList<RedeemData> failed;

    public ArrayList<RedeemData> getSuccess() {
        return success;
    }

    public ArrayList<RedeemData> getFailed() {
        return failed;
    }
}
