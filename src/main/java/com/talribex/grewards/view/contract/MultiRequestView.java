package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

/**
 * Contract for the PIN screens: setting, resetting a forgotten, changing and verifying the PIN.
 */
public interface MultiRequestView {

    rx.Observable<GenericResponse> fetchSetPin(String accessToken, String userId, String deviceId, String smsCode);

    rx.Observable<GenericResponse> fetchForgotPin(String accessToken, String userId, String deviceId, String smsCode, String serial);

    rx.Observable<GenericResponse> fetchChangePin(String accessToken, String userId, String deviceId, String smsCode, String serial, String socialMediaResponse);

    /**
     * The key tells the caller which request produced the result.
     */
    void showResult(String key, GenericResponse result);

    /**
     * Takes the same parameters as fetchSetPin.
     */
    rx.Observable<GenericResponse> fetchVerifyPin(String accessToken, String userId, String deviceId, String smsCode);

    void showProgress();

    void showError(String message);

    void hideProgress();
}
