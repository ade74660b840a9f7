/*
 * Wraps a list of vouchers under "data" with a title, a message and a status. It has getters only,
 * so Gson fills the fields by reflection.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoucherResponse {
    @Expose()
    String title;
    @Expose()
    String message;
    /**
     * This is a primitive, so a missing "status" reads as false.
     */
    @Expose()
    boolean status;
    @SerializedName("data")
    @Expose()
    List<VoucherData> voucher;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the "data" list, which is null when that key is missing.
     */
    public List<VoucherData> getRewards() {
        return voucher;
    }

    public boolean getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
