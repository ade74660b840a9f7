package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.PointsResponse;

/**
 * Contract for fetching the points balance: the balance, or an error message.
 */
public interface PointsView {

    rx.Observable<PointsResponse> fetchPoints(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void showMessage2(String message);

    void onPointsLoaded(String points);
}
