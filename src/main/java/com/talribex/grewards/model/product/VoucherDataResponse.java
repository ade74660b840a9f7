/*
 * Wraps a single VoucherData under "data" with a status flag. status is a primitive boolean, so a
 * missing key reads as false, while voucher is null when "data" is absent.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherDataResponse {
    @Expose()
    boolean status;

    @SerializedName("data")
    @Expose()
    VoucherData voucher;

    public VoucherData getVoucher() {
        return voucher;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVoucher(VoucherData voucher) {
        this.voucher = voucher;
    }
}
