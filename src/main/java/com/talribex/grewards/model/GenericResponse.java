/*
 * Reply read by Gson. With no setters or constructor, fields are filled only by reflection and
 * otherwise stay false and null.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;

public class GenericResponse {
    @Expose
    private boolean status;
    @Expose
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
