/*
 * Describes one voucher parsed by Gson: codes, names, image URLs, status, expiry and type, all as
 * strings. Most fields carry no @SerializedName, so Gson uses the Java field name as the JSON key.
 * That is why several fields keep snake_case names such as expiry_date and reward_name.
 * VoucherDataResponse and VoucherResponse both wrap this class under the "data" key.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherData implements Serializable {

    @Expose()
    private String uuid;

    @Expose()
    private String code;

    @Expose()
    private String name;

    @Expose()
    private String company;

    @Expose()
    private String logo;

    @Expose()
    private String thumbnail;

    /**
     * The Java name walletImage differs from the JSON key "wallet_image", so this annotation
     * supplies the key.
     */
    @SerializedName("wallet_image")
    private String walletImage;

    @Expose()
    private String banner;

    /**
     * status is a String here, unlike the boolean status in the response wrappers.
     */
    @Expose()
    private String status;

    /**
     * This one field backs both getExpiry and getExpiry_date, and both setExpiry and
     * setExpiry_date, so each pair is interchangeable.
     */
    @Expose()
    private String expiry_date;

    /**
     * The JSON key "type" fills voucher_type.
     */
    @SerializedName("type")
    @Expose()
    private String voucher_type;

    @Expose()
    private String description;

    @Expose()
    private String url;

    /**
     * reward_name and partner_name map to JSON keys spelled exactly like the fields.
     */
    @Expose()
    private String reward_name;

    @Expose()
    private String partner_name;

    public String getBanner() {
        return banner;
    }

    public String getCode() {
        return code;
    }

    public String getCompany() {
        return company;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same value as getExpiry_date.
     */
    public String getExpiry() {
        return expiry_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public String getReward_name() {
        return reward_name;
    }

    public String getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public String getWalletImage() {
        return walletImage;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes the same field as setExpiry_date, so whichever setter is called last wins.
     */
    public void setExpiry(String expiry) {
        this.expiry_date = expiry;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    public void setWalletImage(String walletImage) {
        this.walletImage = walletImage;
    }

    /**
     * Builds a debug string of most fields. expiry_date appears under the label "expiry",
     * reward_name is not included, and unset values print as null.
     */
    @Override
    public String toString() {
        return "VoucherData{" +
                "uuid='" + uuid + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", company='" + company + '\'' +
                ", logo='" + logo + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", walletImage='" + walletImage + '\'' +
                ", banner='" + banner + '\'' +
                ", status='" + status + '\'' +
                ", expiry='" + expiry_date + '\'' +
                ", voucher_type='" + voucher_type + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", partner_name='" + partner_name + '\'' +
                '}';
    }
}
