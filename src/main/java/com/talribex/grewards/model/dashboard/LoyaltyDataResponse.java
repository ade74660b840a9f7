/*
 * Holds a dashboard loyalty response as parsed by Gson: a link, a spiel text, a points total and a
 * list of point entries. link and spiel have no setters, so only deserialization fills them. The
 * total and the list can be replaced afterward.
 */
package com.talribex.grewards.model.dashboard;

import com.talribex.grewards.model.pointsbreakdown.PointData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoyaltyDataResponse {

    @SerializedName("link")
    @Expose()
    private String link;

    @SerializedName("loyaltyPoints")
    @Expose()
    private List<PointData> loyaltyPointData = null;

    @SerializedName("spiel")
    @Expose()
    private String spiel;

    @SerializedName("totalPoints")
    @Expose()
    private Integer totalPoints;

    public String getLink() {
        return link;
    }

    public List<PointData> getLoyaltyPointData() {
        return loyaltyPointData;
    }

    public String getSpiel() {
        return spiel;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setLoyaltyPointData(List<PointData> loyaltyPointData) {
        this.loyaltyPointData = loyaltyPointData;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }
}
