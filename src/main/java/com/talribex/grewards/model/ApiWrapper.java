package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;

/**
 * Common reply envelope: status and message around the payload in data.
 */
public class ApiWrapper<T> {
    @Expose
    boolean status;

    @Expose
    String message;

    @Expose
    T data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
