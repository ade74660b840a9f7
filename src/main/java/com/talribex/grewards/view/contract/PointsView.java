package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.PointsResponse;

/**
 * Contract for fetching points and showing one of two message kinds.
 */
public interface PointsView {

    rx.Observable<PointsResponse> fetchPoints(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void showMessage2(String message);

    void showMessage3(String message);
}
