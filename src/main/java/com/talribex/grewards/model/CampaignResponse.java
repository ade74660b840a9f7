/*
 * Gson model for a tenure campaign, read by TenuredDialog. Without SerializedName, the JSON keys
 * match the field names: "rewards", "tenure" and "survey_url".
 */
package com.talribex.grewards.model;

import com.talribex.grewards.model.product.CampaignEventData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class CampaignResponse {

    /**
     * Stays null when the JSON has no rewards key, and show passes it straight to the adapter.
     */
    @Expose
    List<CampaignEventData> rewards = null;

    /**
     * Kept as a String, so TenuredDialog puts it into the title unchanged.
     */
    @Expose
    String tenure;

    @Expose
    String survey_url;

    public List<CampaignEventData> getRewards() {
        return rewards;
    }

    public String getSurvey_url() {
        return survey_url;
    }

    public String getTenure() {
        return tenure;
    }
}
