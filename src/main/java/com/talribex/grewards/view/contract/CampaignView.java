/*
 * Contract for the banner campaign screen, on top of the what's-hot loading and error states. It
 * has an Rx request for the running campaign, plus callbacks that render the campaign or its
 * banner, or open a link in a web view.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.ApiWrapper;
import com.talribex.grewards.model.CampaignResponse;

/**
 * Fetches the running banner campaign and shows it.
 */
public interface CampaignView extends WhatsHotView {
    rx.Observable<ApiWrapper<CampaignResponse>> fetchBannerCampaign(String mobile, String deviceUuid, String device, String userId, String token, String locale);
    void showCampaign(CampaignResponse campaignResponse, boolean isTenured, boolean isEnabled);
    void showCampaignBanner(String imageUrl, String action, String campaignType, String campaignId, String poster);
    void openWebView(String link);
}
