package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

/**
 * One reward of a redemption: sent as uuid and quantity, and returned with a message when it fails.
 */
public class RedeemData {
    @SerializedName("uuid")
    String uuid;

    @SerializedName("quantity")
    int quantity;

    /**
     * Only filled by a reply; a request built by the constructor leaves it null, which Gson omits
     * by default.
     */
    @SerializedName("message")
    String message;

    public RedeemData(String uuid, int quantity) {
        this.uuid = uuid;
        this.quantity = quantity;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMessage() {
        return message;
    }
}
