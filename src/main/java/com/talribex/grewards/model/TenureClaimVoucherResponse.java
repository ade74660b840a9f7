package com.talribex.grewards.model;

import com.google.gson.u.a_2;
import com.google.gson.u.c_2;

/**
 * Gson model for a tenure voucher claim reply. The voucher is stored in one field that two getter
 * and setter pairs share, so getTenureReward and getTenureVoucher always return the same object.
 */
public class TenureClaimVoucherResponse {

    @a_2
    @c_2("status")
    private Boolean status;
    @a_2
    @c_2("message")
    private String message;
    @a_2
    @c_2("tenureVoucher")
    private TenureClaimVoucherData tenureVoucher;
    /**
     * Unlike status, success holds the text exactly as the server sent it.
     */
    @a_2
    @c_2("success")
    private String success;

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
    }

    /**
     * Same field as getTenureVoucher; a setter from either pair overwrites what the other pair
     * returns.
     */
    public TenureClaimVoucherData getTenureReward() {
        return tenureVoucher;
    }

    public TenureClaimVoucherData getTenureVoucher() {
        return tenureVoucher;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTenureReward(TenureClaimVoucherData tenureVoucher) {
        this.tenureVoucher = tenureVoucher;
    }

    public void setTenureVoucher(TenureClaimVoucherData tenureVoucher) {
        this.tenureVoucher = tenureVoucher;
    }
}
