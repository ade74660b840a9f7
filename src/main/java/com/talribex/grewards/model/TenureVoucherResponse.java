package com.talribex.grewards.model;

import com.google.gson.u.a_2;
import com.google.gson.u.c_2;

/**
 * Gson wrapper for a tenure voucher lookup. The data field holds one voucher, not a list, and
 * stays null if the reply has no data key.
 */
public class TenureVoucherResponse {

    @a_2
    @c_2("status")
    private Boolean status;
    @a_2
    @c_2("message")
    private String message;
    /**
     * The explicit null matches what Gson leaves when the key is missing, so callers must check it
     * before use.
     */
    @a_2
    @c_2("data")
    private TenureVoucherData data = null;
    @a_2
    @c_2("type")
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
