/*
 * Holds the reward details nested inside a FreeData entry, mapped by Gson from snake_case JSON
 * keys. Numeric fields are boxed Integers and can be null. Several fields are typed Object and
 * need a runtime type check before use. Like FreeData and UseApiData, this class implements
 * Serializable.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FreeTreatRewardData implements Serializable {

    @SerializedName("api_reward_description")
    @Expose()
    private String apiRewardDescription;

    @SerializedName("api_reward_id")
    @Expose()
    private String apiRewardId;

    @SerializedName("api_reward_name")
    @Expose()
    private String apiRewardName;

    @SerializedName("api_reward_type")
    @Expose()
    private String apiRewardType;

    /**
     * "api_settings" is read as a list of strings. A missing key also leaves this null, so callers
     * must check it before iterating.
     */
    @SerializedName("api_settings")
    @Expose()
    private List<String> apiSettings = null;

    /**
     * This is a boxed Integer that is null when the key is absent, and unboxing a null into an int
     * throws a NullPointerException.
     */
    @SerializedName("cart_limit")
    @Expose()
    private Integer cartLimit;

    @SerializedName("color")
    @Expose()
    private String color;

    /**
     * createdAt and updatedAt are kept as unparsed strings.
     */
    @SerializedName("created_at")
    @Expose()
    private String createdAt;

    /**
     * Because this is typed Object, Gson stores whatever the JSON holds here: a String for text, a
     * Double for any number, a map for an object, a list for an array, or null. Callers must test
     * the runtime type before casting.
     */
    @SerializedName("deleted_at")
    @Expose()
    private Object deletedAt;

    @SerializedName("description")
    @Expose()
    private String description;

    /**
     * This is also typed Object, so it needs the same runtime type check as deletedAt.
     */
    @SerializedName("device_type")
    @Expose()
    private Object deviceType;

    /**
     * endDate, expiration and startDate are typed Object rather than String, so they are not
     * parsed as dates and may arrive as any JSON type.
     */
    @SerializedName("end_date")
    @Expose()
    private Object endDate;

    @SerializedName("expiration")
    @Expose()
    private Object expiration;

    /**
     * ghp is an Integer here, while FreeTreatsData reads a key of the same name as a Boolean. The
     * two values cannot be compared directly.
     */
    @SerializedName("ghp")
    @Expose()
    private Integer ghp;

    @SerializedName("id")
    @Expose()
    private Integer id;

    @SerializedName("image")
    @Expose()
    private String image;

    @SerializedName("keyword")
    @Expose()
    private String keyword;

    /**
     * maxRedeemPerUser and merchantId are typed Object, so a number in the JSON comes back as a
     * Double rather than an Integer.
     */
    @SerializedName("max_redeem_per_user")
    @Expose()
    private Object maxRedeemPerUser;

    @SerializedName("merchant_id")
    @Expose()
    private Object merchantId;

    @SerializedName("name")
    @Expose()
    private String name;

    /**
     * This is a boxed Integer, so a missing "points" key gives null rather than zero.
     */
    @SerializedName("points")
    @Expose()
    private Integer points;

    /**
     * postpaid and tm are Integers here, while FreeTreatsData maps its keys of the same names to
     * Booleans.
     */
    @SerializedName("postpaid")
    @Expose()
    private Integer postpaid;

    /**
     * redeemable and status are kept as raw integers from the JSON. This class attaches no meaning
     * to particular values.
     */
    @SerializedName("redeemable")
    @Expose()
    private Integer redeemable;

    @SerializedName("send_to")
    @Expose()
    private String sendTo;

    @SerializedName("start_date")
    @Expose()
    private Object startDate;

    @SerializedName("status")
    @Expose()
    private Integer status;

    @SerializedName("thumbnail")
    @Expose()
    private String thumbnail;

    @SerializedName("tm")
    @Expose()
    private Integer tm;

    @SerializedName("updated_at")
    @Expose()
    private String updatedAt;

    /**
     * This nested object carries a single Object field and is null when "use_api" is missing.
     */
    @SerializedName("use_api")
    @Expose()
    private UseApiData useApi;

    @SerializedName("uuid")
    @Expose()
    private String uuid;

    public Integer getGhp() {
        return ghp;
    }

    public String getApiRewardDescription() {
        return apiRewardDescription;
    }

    public String getApiRewardId() {
        return apiRewardId;
    }

    public String getApiRewardName() {
        return apiRewardName;
    }

    public String getApiRewardType() {
        return apiRewardType;
    }

    public List<String> getApiSettings() {
        return apiSettings;
    }

    public Integer getCartLimit() {
        return cartLimit;
    }

    public String getColor() {
        return color;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Getters for Object fields return the value Gson produced with no conversion.
     */
    public Object getDeletedAt() {
        return deletedAt;
    }

    public String getDescription() {
        return description;
    }

    public Object getDeviceType() {
        return deviceType;
    }

    public Object getEndDate() {
        return endDate;
    }

    public Object getExpiration() {
        return expiration;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getKeyword() {
        return keyword;
    }

    public Object getMaxRedeemPerUser() {
        return maxRedeemPerUser;
    }

    public Object getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public Integer getPoints() {
        return points;
    }

    public Integer getPostpaid() {
        return postpaid;
    }

    public Integer getRedeemable() {
        return redeemable;
    }

    public String getSendTo() {
        return sendTo;
    }

    public Object getStartDate() {
        return startDate;
    }

    public Integer getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getTm() {
        return tm;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public UseApiData getUseApi() {
        return useApi;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApiRewardDescription(String apiRewardDescription) {
        this.apiRewardDescription = apiRewardDescription;
    }

    public void setApiRewardId(String apiRewardId) {
        this.apiRewardId = apiRewardId;
    }

    public void setApiRewardName(String apiRewardName) {
        this.apiRewardName = apiRewardName;
    }

    public void setApiRewardType(String apiRewardType) {
        this.apiRewardType = apiRewardType;
    }

    public void setApiSettings(List<String> apiSettings) {
        this.apiSettings = apiSettings;
    }

    public void setCartLimit(Integer cartLimit) {
        this.cartLimit = cartLimit;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceType(Object deviceType) {
        this.deviceType = deviceType;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public void setExpiration(Object expiration) {
        this.expiration = expiration;
    }

    public void setGhp(Integer ghp) {
        this.ghp = ghp;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMaxRedeemPerUser(Object maxRedeemPerUser) {
        this.maxRedeemPerUser = maxRedeemPerUser;
    }

    public void setMerchantId(Object merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setPostpaid(Integer postpaid) {
        this.postpaid = postpaid;
    }

    public void setRedeemable(Integer redeemable) {
        this.redeemable = redeemable;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public void setStartDate(Object startDate) {
        this.startDate = startDate;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTm(Integer tm) {
        this.tm = tm;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUseApi(UseApiData useApi) {
        this.useApi = useApi;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
