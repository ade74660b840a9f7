package com.talribex.grewards.model;

import com.google.gson.u.a_2;
import com.google.gson.u.c_2;

/**
 * Gson wrapper for a tenure reward claim. Its payload key is tenureReward, while the voucher claim
 * wrapper uses tenureVoucher.
 */
public class TenuredClaimRewardResponse {

    @a_2
    @c_2("status")
    private Boolean status;
    @a_2
    @c_2("success")
    private String success;
    /**
     * The field and its accessors are spelled messaage, but the JSON key is message; the
     * annotation does the mapping, so renaming the Java field does not change what is read.
     */
    @a_2
    @c_2("message")
    private String messaage;
    @a_2
    @c_2("tenureReward")
    private TenuredClaimRewardsData tenureReward;

    public String getMessaage() {
        return messaage;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getSuccess() {
        return success;
    }

    public TenuredClaimRewardsData getTenureReward() {
        return tenureReward;
    }

    public void setMessaage(String messaage) {
        this.messaage = messaage;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTenureReward(TenuredClaimRewardsData tenureReward) {
        this.tenureReward = tenureReward;
    }
}
