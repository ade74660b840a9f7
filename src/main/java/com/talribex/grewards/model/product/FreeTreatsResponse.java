/*
 * The top-level free treats response: a title, a Boolean status and a list of FreeTreatsData
 * groups. Each group holds FreeData entries with their nested rewards.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeTreatsResponse {
    @SerializedName("title")
    @Expose()
    private String title;

    @SerializedName("status")
    @Expose()
    private Boolean status;

    @SerializedName("rewards")
    @Expose()
    private List<FreeTreatsData> rewards = null;

    public List<FreeTreatsData> getRewards() {
        return rewards;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setRewards(List<FreeTreatsData> rewards) {
        this.rewards = rewards;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
