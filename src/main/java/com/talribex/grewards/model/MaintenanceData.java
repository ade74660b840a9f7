/*
 * Gson-read header, message and status. Any key missing from the JSON leaves its field null or
 * false, so getStatus() then returns false.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;

public class MaintenanceData {
    @Expose
    private String header;
    @Expose
    private String message;
    @Expose
    private boolean status;

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public boolean getStatus() {
        return status;
    }
}
