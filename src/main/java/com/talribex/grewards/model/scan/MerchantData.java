package com.talribex.grewards.model.scan;

import com.google.gson.a.a_2;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens.
 */
public class MerchantData implements Serializable {
    @a_2
    String uuid;

    @a_2
    String name;

    @a_2
    String description;

    @a_2
    String logo;

    @a_2
    String keyword;

    @a_2
    String send_to;

    /**
     * Kept as a string as sent, so callers parse it before any numeric use.
     */
    @a_2
    String minimum_points;

    @a_2
    String banner;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSendTo() {
        return send_to;
    }

    public String getMinimumPoints() {
        return minimum_points;
    }

    public String getBanner() {
        return banner;
    }

    public String getUuid() {
        return uuid;
    }
}
