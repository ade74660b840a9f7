/*
 * Gson model for one campaign reward record. Each field maps to the JSON key in its
 * SerializedName, and the class has only getters and setters, with no logic. Expose matters only
 * when the Gson instance is built to exclude fields without it. Wrapper types such as Integer and
 * Boolean stay null when a key is missing or null, so unboxing them straight into int or boolean
 * throws a NullPointerException. Fields typed Object take whatever Gson's default object adapter
 * produces: maps for JSON objects, lists for arrays, Double for numbers, String, Boolean or null.
 */
package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignData {

	@Expose
	@SerializedName("api_reward_id")
	private String apiRewardId;
	@Expose
	@SerializedName("api_reward_name")
	private String apiRewardName;
	/**
	 * Declared as Object, so any JSON shape is accepted without a parse error, and callers must
	 * check the runtime type before use.
	 */
	@Expose
	@SerializedName("api_settings")
	private Object apiSettings;
	/**
	 * Gson reads this as an int. A fractional or out-of-range JSON number makes parsing fail with
	 * a JsonSyntaxException.
	 */
	@Expose
	@SerializedName("cart_limit")
	private Integer cartLimit;
	@Expose
	@SerializedName("color")
	private String color;
	@Expose
	@SerializedName("cost_type")
	private String costType;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("device_type")
	private Object deviceType;
	/**
	 * The start and end dates are kept as Object, so whatever the JSON holds, string or number or
	 * null, comes through unconverted.
	 */
	@Expose
	@SerializedName("end_date")
	private Object endDate;
	@Expose
	@SerializedName("expiration")
	private Object expiration;
	/**
	 * Like the other Boolean fields, this is null when the key is absent. It is not false.
	 */
	@Expose
	@SerializedName("ghp")
	private Boolean ghp;
	@Expose
	@SerializedName("has_sufficient_balance")
	private Boolean hasSufficientBalance;
	@Expose
	@SerializedName("hpw")
	private Boolean hpw;
	@Expose
	@SerializedName("id")
	private Integer id;
	@Expose
	@SerializedName("image")
	private String image;
	@Expose
	@SerializedName("is_valid")
	private Boolean isValid;
	@Expose
	@SerializedName("keyword")
	private String keyword;
	/**
	 * Kept as Object, so a numeric value arrives as Double, not Integer.
	 */
	@Expose
	@SerializedName("max_redeem_per_user")
	private Object maxRedeemPerUser;
	@Expose
	@SerializedName("merchant_id")
	private Object merchantId;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("partners")
	private Boolean partners;
	/**
	 * Integer, so a missing points value reads as null, not zero.
	 */
	@Expose
	@SerializedName("points")
	private Integer points;
	@Expose
	@SerializedName("postpaid")
	private Boolean postpaid;
	@Expose
	@SerializedName("rate")
	private Boolean rate;
	/**
	 * Integer here, while the redeemable_with flags below are Boolean.
	 */
	@Expose
	@SerializedName("redeemable")
	private Integer redeemable;
	@Expose
	@SerializedName("redeemable_with_partner_points")
	private Boolean redeemableWithPartnerPoints;
	@Expose
	@SerializedName("redeemable_with_regular_points")
	private Boolean redeemableWithRegularPoints;
	@Expose
	@SerializedName("send_to")
	private String sendTo;
	@Expose
	@SerializedName("start_date")
	private Object startDate;
	@Expose
	@SerializedName("thumbnail")
	private String thumbnail;
	@Expose
	@SerializedName("tm")
	private Boolean tm;
	@Expose
	@SerializedName("type")
	private String type;
	/**
	 * Object rather than Boolean, so it accepts any JSON type without failing the parse.
	 */
	@Expose
	@SerializedName("use_api")
	private Object useApi;
	@Expose
	@SerializedName("uuid")
	private String uuid;
	@Expose
	@SerializedName("wishlist_status")
	private Boolean wishlistStatus;

	public String getApiRewardId() {
		return this.apiRewardId;
	}

	public String getApiRewardName() {
		return this.apiRewardName;
	}

	public Object getApiSettings() {
		return this.apiSettings;
	}

	public Integer getCartLimit() {
		return this.cartLimit;
	}

	public String getColor() {
		return this.color;
	}

	public String getCostType() {
		return this.costType;
	}

	public String getDescription() {
		return this.description;
	}

	public Object getDeviceType() {
		return this.deviceType;
	}

	public Object getEndDate() {
		return this.endDate;
	}

	public Object getExpiration() {
		return this.expiration;
	}

	/**
	 * Returns the wrapper as it is; callers that unbox must handle null first.
	 */
	public Boolean getGhp() {
		return this.ghp;
	}

	public Boolean getHasSufficientBalance() {
		return this.hasSufficientBalance;
	}

	public Boolean getHpw() {
		return this.hpw;
	}

	public Integer getId() {
		return this.id;
	}

	public String getImage() {
		return this.image;
	}

	public Boolean getIsValid() {
		return this.isValid;
	}

	public String getKeyword() {
		return this.keyword;
	}

	public Object getMaxRedeemPerUser() {
		return this.maxRedeemPerUser;
	}

	public Object getMerchantId() {
		return this.merchantId;
	}

	public String getName() {
		return this.name;
	}

	public Boolean getPartners() {
		return this.partners;
	}

	public Integer getPoints() {
		return this.points;
	}

	public Boolean getPostpaid() {
		return this.postpaid;
	}

	public Boolean getRate() {
		return this.rate;
	}

	/**
	 * Returns the raw Integer from the JSON key "redeemable", null when absent.
	 */
	public Integer getRedeemable() {
		return this.redeemable;
	}

	public Boolean getRedeemableWithPartnerPoints() {
		return this.redeemableWithPartnerPoints;
	}

	public Boolean getRedeemableWithRegularPoints() {
		return this.redeemableWithRegularPoints;
	}

	public String getSendTo() {
		return this.sendTo;
	}

	public Object getStartDate() {
		return this.startDate;
	}

	public String getThumbnail() {
		return this.thumbnail;
	}

	public Boolean getTm() {
		return this.tm;
	}

	public String getType() {
		return this.type;
	}

	public Object getUseApi() {
		return this.useApi;
	}

	public String getUuid() {
		return this.uuid;
	}

	public Boolean getWishlistStatus() {
		return this.wishlistStatus;
	}

	/**
	 * The setters store values with no checks, so null and any string are accepted.
	 */
	public void setApiRewardId(String apiRewardId) {
		this.apiRewardId = apiRewardId;
	}

	public void setApiRewardName(String apiRewardName) {
		this.apiRewardName = apiRewardName;
	}

	public void setApiSettings(Object apiSettings) {
		this.apiSettings = apiSettings;
	}

	public void setCartLimit(Integer cartLimit) {
		this.cartLimit = cartLimit;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCostType(String costType) {
		this.costType = costType;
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

	public void setGhp(Boolean ghp) {
		this.ghp = ghp;
	}

	public void setHasSufficientBalance(Boolean hasSufficientBalance) {
		this.hasSufficientBalance = hasSufficientBalance;
	}

	public void setHpw(Boolean hpw) {
		this.hpw = hpw;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsValid(Boolean isValid) {
		this.isValid = isValid;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Accepts any Object, matching the untyped field that Gson fills.
	 */
	public void setMaxRedeemPerUser(Object maxRedeemPerUser) {
		this.maxRedeemPerUser = maxRedeemPerUser;
	}

	public void setMerchantId(Object merchantId) {
		this.merchantId = merchantId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPartners(Boolean partners) {
		this.partners = partners;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public void setPostpaid(Boolean postpaid) {
		this.postpaid = postpaid;
	}

	public void setRate(Boolean rate) {
		this.rate = rate;
	}

	public void setRedeemable(Integer redeemable) {
		this.redeemable = redeemable;
	}

	public void setRedeemableWithPartnerPoints(Boolean redeemableWithPartnerPoints) {
		this.redeemableWithPartnerPoints = redeemableWithPartnerPoints;
	}

	public void setRedeemableWithRegularPoints(Boolean redeemableWithRegularPoints) {
		this.redeemableWithRegularPoints = redeemableWithRegularPoints;
	}

	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	public void setStartDate(Object startDate) {
		this.startDate = startDate;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTm(Boolean tm) {
		this.tm = tm;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUseApi(Object useApi) {
		this.useApi = useApi;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Like every setter here, it only assigns the field and does no conversion or copying.
	 */
	public void setWishlistStatus(Boolean wishlistStatus) {
		this.wishlistStatus = wishlistStatus;
	}
}
