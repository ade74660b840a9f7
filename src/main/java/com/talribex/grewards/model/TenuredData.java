/*
 * Holds the reward record that TenuredResponse nests under its data key, with the same fields and
 * JSON keys as TenuredClaimRewardsData: record, loyalty program and service identifiers, tenure,
 * reward name, type and expiry, points earned, brand, status, popup texts and timestamps. Gson
 * sets each private field from the key in its @SerializedName, and the getters and setters only
 * read or replace the field. The two classes share no parent, so code handling both records must
 * read each through its own accessors.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenuredData {

    /**
     * Boxed Integer: an absent id reads back as null, not zero.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("loyalty_program_id")
    private String loyaltyProgramId;

    /**
     * Timestamps are unparsed strings, so any date arithmetic needs parsing in calling code.
     */
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    /**
     * service_id is a String field, and Gson accepts a JSON number here and stores its text.
     */
    @Expose
    @SerializedName("service_id")
    private String serviceId;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("tenure")
    private String tenure;

    /**
     * param is passed through as text without interpretation.
     */
    @Expose
    @SerializedName("param")
    private String param;

    @Expose
    @SerializedName("reward_type")
    private String rewardType;

    @Expose
    @SerializedName("reward_name")
    private String rewardName;

    @Expose
    @SerializedName("reward_expiry")
    private String rewardExpiry;

    /**
     * Points earned arrive as a String. Converting with Integer.parseInt throws
     * NumberFormatException for an empty or non-numeric value, so callers summing points must
     * handle that case.
     */
    @Expose
    @SerializedName("loyalty_points_earned")
    private String loyaltyPointsEarned;

    @Expose
    @SerializedName("brand")
    private String brand;

    /**
     * status is a numeric code, separate from the Boolean status of the TenuredResponse that wraps
     * this object.
     */
    @Expose
    @SerializedName("status")
    private Integer status;

    /**
     * deleted_at is null whenever the key is missing or JSON null.
     */
    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;

    @Expose
    @SerializedName("popup_message2")
    private String popupMessage2;

    /**
     * Gson matches popup_message1 exactly, so changing the annotation string changes which key
     * fills the field.
     */
    @Expose
    @SerializedName("popup_message1")
    private String popupMessage1;

    public String getBrand() {
        return brand;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public String getLoyaltyPointsEarned() {
        return loyaltyPointsEarned;
    }

    public String getLoyaltyProgramId() {
        return loyaltyProgramId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getParam() {
        return param;
    }

    public String getPopupMessage1() {
        return popupMessage1;
    }

    public String getPopupMessage2() {
        return popupMessage2;
    }

    public String getRewardExpiry() {
        return rewardExpiry;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTenure() {
        return tenure;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLoyaltyPointsEarned(String loyaltyPointsEarned) {
        this.loyaltyPointsEarned = loyaltyPointsEarned;
    }

    public void setLoyaltyProgramId(String loyaltyProgramId) {
        this.loyaltyProgramId = loyaltyProgramId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPopupMessage1(String popupMessage1) {
        this.popupMessage1 = popupMessage1;
    }

    public void setPopupMessage2(String popupMessage2) {
        this.popupMessage2 = popupMessage2;
    }

    public void setRewardExpiry(String rewardExpiry) {
        this.rewardExpiry = rewardExpiry;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
