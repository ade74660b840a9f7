/*
 * Describes one free reward entry as parsed by Gson: identifiers, links, targeting fields, two
 * Boolean flags and a nested FreeTreatRewardData. FreeTreatsData holds a list of these under its
 * "free" key. Every field is optional in the JSON, so any getter can return null, including the
 * Boolean ones.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so it can be passed in a Bundle, as its nested reward data does.
 */
public class FreeData  implements Serializable {

    @SerializedName("app_id")
    @Expose()
    private String appId;

    @SerializedName("category")
    @Expose()
    private String category;

    @SerializedName("datasource")
    @Expose()
    private String datasource;

    /**
     * deeplinkUrl, link and url are three separate strings from separate keys. Nothing here
     * derives one from another.
     */
    @SerializedName("deeplink_url")
    @Expose()
    private String deeplinkUrl;

    @SerializedName("file")
    @Expose()
    private String file;

    /**
     * This id is a String, while the nested reward's id is an Integer. They are separate values
     * from separate objects.
     */
    @SerializedName("id")
    @Expose()
    private String id;

    @SerializedName("link")
    @Expose()
    private String link;

    @SerializedName("package_id")
    @Expose()
    private String packageId;

    @SerializedName("promo")
    @Expose()
    private String promo;

    /**
     * rate is a boxed Boolean that is true, false, or null when the key is missing. Testing it
     * directly in an if statement can throw a NullPointerException.
     */
    @SerializedName("rate")
    @Expose()
    private Boolean rate;

    /**
     * This is the nested reward object. Java serialization of this class also walks into
     * FreeTreatRewardData and its UseApiData, and both of those implement Serializable.
     */
    @SerializedName("reward")
    @Expose()
    private FreeTreatRewardData reward;

    @SerializedName("target_file")
    @Expose()
    private String targetFile;

    @SerializedName("target_segment_id")
    @Expose()
    private String targetSegmentId;

    @SerializedName("type")
    @Expose()
    private String type;

    @SerializedName("url")
    @Expose()
    private String url;

    /**
     * Read from the key "is_valid". Its accessors are named getValid and setValid, not isValid.
     */
    @SerializedName("is_valid")
    @Expose()
    private Boolean isValid;


    public String getAppId() {
        return appId;
    }

    public String getCategory() {
        return category;
    }

    public String getDatasource() {
        return datasource;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPromo() {
        return promo;
    }

    public Boolean getRate() {
        return rate;
    }

    public FreeTreatRewardData getReward() {
        return reward;
    }

    public String getTargetFile() {
        return targetFile;
    }

    public String getTargetSegmentId() {
        return targetSegmentId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the raw Boolean without a default, so a missing "is_valid" gives null rather than
     * false.
     */
    public Boolean getValid() {
        return isValid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public void setRate(Boolean rate) {
        this.rate = rate;
    }

    public void setReward(FreeTreatRewardData reward) {
        this.reward = reward;
    }

    public void setTargetFile(String targetFile) {
        this.targetFile = targetFile;
    }

    public void setTargetSegmentId(String targetSegmentId) {
        this.targetSegmentId = targetSegmentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }
}
