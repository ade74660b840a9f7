/*
 * Holds a reply's status flag and message, both read back unchanged through the getters.
 */
package com.talribex.grewards.model.profile;

import com.google.gson.annotations.Expose;

public class ErrorData {
    @Expose
    boolean status;

    @Expose
    String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
