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

    void openCategory(String name, String uuid);

    /**
     * packageId names the app to open, or to look up in the store.
     */
    void openPromoDeepLink(String packageId, String type);

    void showLoading(boolean fullScreen);

    void openPromoWebLink(String url, String type);

    void openPromoCategory(String name, String uuid, String type);

    /**
     * position picks the item of items that is shown first.
     */
    void openPromoProducts(ArrayList<Data> items, int position, String type);

    void hideLoading(boolean fullScreen);
}
