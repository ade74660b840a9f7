/*
 * Gson envelope. setting holds the SplashData block and is null when the reply has no "setting"
 * key.
 */
package com.talribex.grewards.model.splash;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the settings and splash requests.
 */
public class SplashResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("setting")
    private SplashData setting;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SplashData getSetting() {
        return setting;
    }
}
