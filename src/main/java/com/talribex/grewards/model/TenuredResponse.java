package com.talribex.grewards.model;

import com.google.gson.u.a_2;
import com.google.gson.u.c_2;

/**
 * Gson wrapper for a tenure reward lookup; data holds one TenuredData object, not a list.
 */
public class TenuredResponse {

    @a_2
    @c_2("status")
    private Boolean status;
    @a_2
    @c_2("message")
    private String message;
    /**
     * The explicit null matches what Gson leaves when data is absent, so callers must check it
     * first.
     */
    @a_2
    @c_2("data")
    private TenuredData data = null;
    @a_2
    @c_2("type")
    private String type;

    public TenuredData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setData(TenuredData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
