/*
 * Pairs a points value with its expiry text from "expired_at". The expiry is kept as the raw
 * string, so any parsing or comparison is left to the caller.
 */
package com.talribex.grewards.model.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletData {
    @SerializedName("expired_at")
    @Expose()
    private String expiredAt;

    /**
     * This is a boxed Integer and is null when "value" is missing, so unboxing it without a check
     * throws.
     */
    @SerializedName("value")
    @Expose()
    private Integer value;

    public String getExpiredAt() {
        return expiredAt;
    }

    public Integer getValue() {
        return value;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
