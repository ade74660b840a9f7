/*
 * Describes a merchant with uuid, name, description, logo, banner, keyword, send_to and a minimum
 * points value, and is Serializable so it can travel as one object.
 */
package com.talribex.grewards.model.scan;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MerchantData implements Serializable {
    @Expose
    String uuid;

    @Expose
    String name;

    @Expose
    String description;

    @Expose
    String logo;

    @Expose
    String keyword;

    @Expose
    String send_to;

    /**
     * Kept as a String, not a number, so callers must parse it before comparing it with point
     * totals.
     */
    @Expose
    String minimum_points;

    @Expose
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
