/*
 * Holds a reward-claim reply: a Boolean status, a success string, a message and one
 * TenuredClaimRewardsData object under the tenureReward key, populated by Gson and read back
 * through plain accessors.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenuredClaimRewardResponse {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("success")
    private String success;
    /**
     * The field and its accessors are spelled messaage, but the JSON key is message. Only the
     * annotation decides which key is read, so callers reach the text through getMessaage.
     */
    @Expose
    @SerializedName("message")
    private String messaage;
    @Expose
    @SerializedName("tenureReward")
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
