/*
 * Gson model for a claimed tenure voucher, with getters and plain setters and no logic. Each field
 * maps to the JSON key in its SerializedName. Wrapper and Object fields stay null when their key
 * is missing.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenureClaimVoucherData {

    @Expose
    @SerializedName("brand")
    private String brand;

    /**
     * createdAt and deletedAt are Object, so a string, number or null passes through unconverted,
     * while updatedAt is a typed String.
     */
    @Expose
    @SerializedName("created_at")
    private Object createdAt;

    @Expose
    @SerializedName("deleted_at")
    private Object deletedAt;

    /**
     * An Integer id parsed as int. A non-integral JSON number makes parsing throw a
     * JsonSyntaxException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("partner_url")
    private String partnerUrl;

    /**
     * The JSON key is spelled "popup_mesage1", and the field and its getter use the same spelling.
     * Renaming the key would leave this field null.
     */
    @Expose
    @SerializedName("popup_mesage1")
    private String popupMesage1;

    @Expose
    @SerializedName("popup_message2")
    private String popupMessage2;

    @Expose
    @SerializedName("reward_type")
    private String rewardType;

    /**
     * An Integer status that is null when absent, so unboxing needs a null check first.
     */
    @Expose
    @SerializedName("status")
    private Integer status;

    /**
     * Kept as a String, like the tenure in CampaignResponse.
     */
    @Expose
    @SerializedName("tenure")
    private String tenure;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * A String uuid with no format check applied during parsing.
     */
    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("voucher_code")
    private String voucherCode;

    /**
     * Kept as a String, with no date parsing, so any text the JSON holds is shown as it stands.
     */
    @Expose
    @SerializedName("voucher_expiry")
    private String voucherExpiry;

    @Expose
    @SerializedName("voucher_name")
    private String voucherName;

    @Expose
    @SerializedName("voucher_type")
    private String voucherType;

    public String getBrand() {
        return brand;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPartnerUrl() {
        return partnerUrl;
    }

    /**
     * The getter name follows the field's own spelling, not the second popup key.
     */
    public String getPopupMesage1() {
        return popupMesage1;
    }

    public String getPopupMessage2() {
        return popupMessage2;
    }

    public String getRewardType() {
        return rewardType;
    }

    /**
     * Returns the wrapper, which may be null.
     */
    public Integer getStatus() {
        return status;
    }

    public String getTenure() {
        return tenure;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    /**
     * Returns the raw expiry text with no formatting.
     */
    public String getVoucherExpiry() {
        return voucherExpiry;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPartnerUrl(String partnerUrl) {
        this.partnerUrl = partnerUrl;
    }

    /**
     * Only assigns the field; neither the key nor the value is checked.
     */
    public void setPopupMesage1(String popupMesage1) {
        this.popupMesage1 = popupMesage1;
    }

    public void setPopupMessage2(String popupMessage2) {
        this.popupMessage2 = popupMessage2;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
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

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherExpiry(String voucherExpiry) {
        this.voucherExpiry = voucherExpiry;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    /**
     * Like every setter in this class, it stores the value as given, null included.
     */
    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }
}
