package com.talribex.grewards.model.walkthrough;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the walkthrough and coach mark requests; setting holds the pages in order.
 */
public class WalkThroughResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * Pages in the order the server lists them. Gson leaves this null when the reply has no
     * setting entry.
     */
    @SerializedName("setting")
    private ArrayList<WalkThrough> setting;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<WalkThrough> getSetting() {
        return setting;
    }
}
