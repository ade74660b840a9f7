/*
 * Forms the body of a redemption request: a list of RedeemData entries and an optional recipient.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Redeem {

    @SerializedName("recipient")
    String recipient;

    @SerializedName("rewards")
    ArrayList<RedeemData> rewards;


    /**
     * Leaves recipient null. Gson omits null fields by default, so the JSON sent then has only the
     * rewards key.
     */
    public Redeem(ArrayList<RedeemData> rewards) {
        this.rewards = rewards;
    }

    public Redeem(String recipient, ArrayList<RedeemData> rewards) {
        this.recipient = recipient;
        this.rewards = rewards;
    }

    public ArrayList<RedeemData> getRewards() {
        return rewards;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRewards(ArrayList<RedeemData> rewards) {
        this.rewards = rewards;
    }
}
