package com.talribex.grewards.model.profile;

import com.google.gson.a.a_2;

/**
 * Status and message read from an error reply; status is false when the payload omits it.
 */
public class ErrorData {
    @a_2
    boolean status;

    @a_2
    String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
