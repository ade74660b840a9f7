/*
 * Gson-read status and msg. getMessage() returns the msg field, so with Gson's default naming the
 * JSON key is msg.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;

public class TestSampleModel {
    @Expose
    boolean status;
    @Expose
    String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return msg;
    }
}
