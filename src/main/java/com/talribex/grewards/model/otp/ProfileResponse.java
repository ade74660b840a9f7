/*
 * Carries the JSON reply of a profile lookup: a status, a message, whether the number is
 * registered, the user's data and any field errors. Gson fills every field, and there are no
 * setters.
 */
package com.talribex.grewards.model.otp;

import com.talribex.grewards.model.profile.ErrorData;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("is_registered")
    private boolean is_registered;

    @SerializedName("user")
    private UserData user;

    @SerializedName("errors")
    private ErrorData errors;

    public boolean getStatus() {
        return status;
    }

    /**
     * Reads the is_registered key, and returns false when that key is absent.
     */
    public boolean checkIfRegistered() {
        return is_registered;
    }

    public String getMessage() {
        return message;
    }

    public UserData getUserData() {
        return user;
    }

    public ErrorData getErrors() {
        return errors;
    }

}
