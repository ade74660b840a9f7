/*
 * Maps one points entry from JSON: its type, its value and its expiry string. LoyaltyDataResponse
 * holds a list of these under "loyaltyPoints".
 */
package com.talribex.grewards.model.pointsbreakdown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointData {
    @SerializedName("expired_at")
    @Expose()
    private String expiredAt;

    @SerializedName("type")
    @Expose()
    private String type;

    /**
     * This is a boxed Integer, so a missing key leaves it null rather than zero, and the expiry
     * stays an unparsed string.
     */
    @SerializedName("value")
    @Expose()
    private Integer value;

    public String getExpiredAt() {
        return expiredAt;
    }

    public String getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
