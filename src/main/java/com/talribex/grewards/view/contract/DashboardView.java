package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.dashboard.DashboardResponse;
import com.talribex.grewards.model.product.Data;

import java.util.ArrayList;

/**
 * Contract for the dashboard, whose fetch is tied to a location.
 */
public interface DashboardView {

    /**
     * lat and lon are plain doubles; no location object is passed.
     */
    rx.Observable<DashboardResponse> fetchDashboard(String accessToken, String userId, String deviceId, String language, String languageAlt, double lat, double lon);

    void showDashboard(DashboardResponse result);

    void showMessage2(String message);

    void showTitleAndMessage(String title, String message);

    /**
     * parameter names which text element to update.
     */
    void updateText(String parameter, String text);

    void showLoading(boolean fullScreen);

    void updateLabel(String title, String subtitle);

    void showDetails(String pointsDetails, String rewardDetails, String transactionDetails);

    /**
     * totalItems is passed apart from items, so it may differ from items.size().
     */
    void showItems(ArrayList<Data> items, int totalItems, String itemUrl);

    void hideLoading(boolean fullScreen);
}
