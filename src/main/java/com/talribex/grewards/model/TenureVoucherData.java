/*
 * Carries a single voucher record that TenureVoucherResponse nests under its data key: display
 * assets, partner details, voucher code, type and expiry, popup texts and record timestamps. Gson
 * maps each JSON key named in @SerializedName onto the matching private field. The getters and
 * setters only read or replace those fields, with no checks or conversion. Values stay as the
 * server sent them, all strings except the two Integer fields, so any parsing of dates or codes is
 * left to callers.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenureVoucherData {

    @Expose
    @SerializedName("banner")
    private String banner;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("partner_url")
    private String partnerUrl;
    @Expose
    @SerializedName("partner_name")
    private String partnerName;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * The three timestamps are kept as raw strings and never parsed here. deleted_at, like any key
     * missing from the reply, leaves its field null.
     */
    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("voucher_uuid")
    private String voucherUuid;
    /**
     * Expiry is a plain string, so comparing it with the current time needs parsing in calling
     * code, in whatever format the server uses.
     */
    @Expose
    @SerializedName("voucher_expiry")
    private String voucherExpiry;
    @Expose
    @SerializedName("voucher_code")
    private String voucherCode;
    @Expose
    @SerializedName("voucher_type")
    private String voucherType;
    /**
     * status and id are boxed Integer rather than int, so an absent or JSON null key yields null.
     * Unboxing that null, for example when comparing with an int, throws NullPointerException.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("tenure")
    private String tenure;
    @Expose
    @SerializedName("msisdn")
    private String msisdn;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("popup_message2")
    private String popupMessage2;
    /**
     * Gson matches the key popup_mesage1 letter for letter, so changing this string to another
     * spelling leaves the field null unless the reply uses that spelling. The getter and setter
     * names follow the field's spelling.
     */
    @Expose
    @SerializedName("popup_mesage1")
    private String popupMesage1;

    public String getBanner() {
        return banner;
    }

    public String getBrand() {
        return brand;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerUrl() {
        return partnerUrl;
    }

    public String getPopupMesage1() {
        return popupMesage1;
    }

    public String getPopupMessage2() {
        return popupMessage2;
    }

    /**
     * Returns the record's Integer status code, which is a separate value from the Boolean status
     * of the enclosing response.
     */
    public Integer getStatus() {
        return status;
    }

    public String getTenure() {
        return tenure;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherExpiry() {
        return voucherExpiry;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getVoucherUuid() {
        return voucherUuid;
    }

    public void setBanner(String banner) {
        this.banner = banner;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPartnerUrl(String partnerUrl) {
        this.partnerUrl = partnerUrl;
    }

    public void setPopupMesage1(String popupMesage1) {
        this.popupMesage1 = popupMesage1;
    }

    public void setPopupMessage2(String popupMessage2) {
        this.popupMessage2 = popupMessage2;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherExpiry(String voucherExpiry) {
        this.voucherExpiry = voucherExpiry;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setVoucherUuid(String voucherUuid) {
        this.voucherUuid = voucherUuid;
    }
}
