/*
 * Wraps a tenure reward reply: a Boolean status, a message, a type string and one TenuredData
 * object under data, each filled by Gson from its named key.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenuredResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The explicit null equals the default. The field stays null when data is absent, so check it
     * before calling TenuredData getters.
     */
    @Expose
    @SerializedName("data")
    private TenuredData data = null;
    @Expose
    @SerializedName("type")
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
