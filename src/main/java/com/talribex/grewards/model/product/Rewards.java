/*
 * Carries a reply with a status, a message and two lists of Data, one for rewards and one for the
 * wishlist. Either list is null when its key is absent, so callers must check for null before
 * iterating.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Rewards {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("rewards")
    ArrayList<Data> rewards;

    @SerializedName("wishlist")
    ArrayList<Data> wishlist;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Data> getWishlist() {
        return wishlist;
    }

    public ArrayList<Data> getRewards() {
        return rewards;
    }
}
