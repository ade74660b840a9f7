/*
 * Wraps a voucher lookup reply: a Boolean status, a message, a type string and one
 * TenureVoucherData object under the data key, all filled by Gson from the matching JSON keys.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenureVoucherResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The explicit null matches the default. The field stays null when the reply has no data key,
     * so callers must check it before reading voucher fields.
     */
    @Expose
    @SerializedName("data")
    private TenureVoucherData data = null;
    @Expose
    @SerializedName("type")
    private String type;

    public TenureVoucherData getData() {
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

    public void setData(TenureVoucherData data) {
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
