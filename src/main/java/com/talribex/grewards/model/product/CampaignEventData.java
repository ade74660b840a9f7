package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;

/**
 * One reward of a campaign: its image URL and label.
 */
public class CampaignEventData {
    /**
     * Null when the reply omits the key, as Gson leaves missing fields unset.
     */
    @Expose
    String url;

    @Expose
    String label;

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }
}
