package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

/**
 * Contract for a screen sending up to three request variants, each adding one parameter to the
 * previous.
 */
public interface MultiRequestView {

    rx.Observable<GenericResponse> fetchByFour(String accessToken, String userId, String deviceId, String smsCode);

    rx.Observable<GenericResponse> fetchByFive(String accessToken, String userId, String deviceId, String smsCode, String serial);

    /**
     * Adds socialMediaResponse to the five-parameter variant.
     */
    rx.Observable<GenericResponse> fetchBySix(String accessToken, String userId, String deviceId, String smsCode, String serial, String socialMediaResponse);

    /**
     * The key tells the caller which request produced the result.
     */
    void showResult(String key, GenericResponse result);

    /**
     * Retry takes the same parameters as fetchByFour.
     */
    rx.Observable<GenericResponse> retryByFour(String accessToken, String userId, String deviceId, String smsCode);

    void showProgress();

    void showError(String message);

    void hideProgress();
}
