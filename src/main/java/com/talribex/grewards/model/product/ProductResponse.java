/*
 * Wraps a reward-listing reply: a status, a message, a title, and the rewards split into free and
 * paid lists by ProductData. Gson fills it, and all access is read-only.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

public class ProductResponse {

    @SerializedName("status")
    boolean status;

    @SerializedName("message")
    String message;

    @SerializedName("title")
    String title;

    @SerializedName("rewards")
    ProductData rewards;


    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ProductData getRewards() {
        return rewards;
    }

    public String getTitle() {
        return title;
    }
}
