/*
 * Gson-read holder of one String field, android, which is null if absent.
 */
package com.talribex.grewards.model.dashboard;

import com.google.gson.annotations.Expose;

public class ApplicationData {
    @Expose
    String android;

    public String getAndroid() {
        return android;
    }
}
