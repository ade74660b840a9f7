package com.talribex.grewards.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignModal {

	@Expose
	@SerializedName("button_title")
	private String buttonTitle;
	/**
	 * campaignConfigId and id are separate keys, and either is null when the payload omits it.
	 */
	@Expose
	@SerializedName("campaign_config_id")
	private Integer campaignConfigId;
	@Expose
	@SerializedName("description")
	private String description;
	@Expose
	@SerializedName("footer")
	private String footer;
	/**
	 * giftUrl is stored as the raw string. Nothing checks that it is a valid URL.
	 */
	@Expose
	@SerializedName("gift_url")
	private String giftUrl;
	@Expose
	@SerializedName("header")
	private String header;
	@Expose
	@SerializedName("id")
	private Integer id;

	/**
	 * 
	 * @return
	 *     The buttonTitle
	 */
	public String getButtonTitle() {
		return buttonTitle;
	}

	/**
	 * 
	 * @param buttonTitle
	 *     The button_title
	 */
	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}

	/**
	 * 
	 * @return
	 *     The campaignConfigId
	 */
	public Integer getCampaignConfigId() {
		return campaignConfigId;
	}

	/**
	 * 
	 * @param campaignConfigId
	 *     The campaign_config_id
	 */
	public void setCampaignConfigId(Integer campaignConfigId) {
		this.campaignConfigId = campaignConfigId;
	}

	/**
	 * 
	 * @return
	 *     The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @param description
	 *     The description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 
	 * @return
	 *     The footer
	 */
	public String getFooter() {
		return footer;
	}

	/**
	 * 
	 * @param footer
	 *     The footer
	 */
	public void setFooter(String footer) {
		this.footer = footer;
	}

	/**
	 * 
	 * @return
	 *     The giftUrl
	 */
	public String getGiftUrl() {
		return giftUrl;
	}

	/**
	 * 
	 * @param giftUrl
	 *     The gift_url
	 */
	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}

	/**
	 * 
	 * @return
	 *     The header
	 */
	public String getHeader() {
		return header;
	}

	/**
	 * 
	 * @param header
	 *     The header
	 */
	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * 
	 * @return
	 *     The id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * 
	 * @param id
	 *     The id
	 */
	public void setId(Integer id) {
		this.id = id;
	}
}
