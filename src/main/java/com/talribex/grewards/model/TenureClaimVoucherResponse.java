/*
 * Holds the reply of a voucher-claim call: a Boolean status, a message, a success string and one
 * nested voucher object. Each value is mapped from the JSON key named in its @SerializedName. Gson
 * fills the private fields directly, so the accessors serve only calling code.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenureClaimVoucherResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("tenureVoucher")
    private TenureClaimVoucherData tenureVoucher;
    @Expose
    @SerializedName("success")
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
     * Both pairs of accessors, the TenureReward ones and the TenureVoucher ones, read and write
     * the single tenureVoucher field, so a value set through either name is seen through both.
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
