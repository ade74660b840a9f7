/*
 * Holds the JSON reply to a code-generation request as Gson reads it. It carries a success flag, a
 * message and a service id, and each is read through a getter with no setter.
 */
package com.talribex.grewards.model.otp;

import com.google.gson.annotations.SerializedName;

public class GenerateCodeResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("service_id")
    private String service_id;


    public boolean isStatus() {
        return status;
    }

    public String getService_id() {
        return service_id;
    }

    public String getMessage() {
        return message;
    }

}
