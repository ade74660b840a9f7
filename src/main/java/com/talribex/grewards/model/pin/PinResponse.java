/*
 * Holds the status flag and message returned by a PIN request, as read from JSON by Gson, with
 * read-only access.
 */
package com.talribex.grewards.model.pin;

import com.google.gson.annotations.SerializedName;

public class PinResponse {

    @SerializedName("status")
    boolean status;

    @SerializedName("message")
    String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
