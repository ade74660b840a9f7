/*
 * A redeem request returns an rx.Observable of GenericResponse, which showRedeemResult takes, with
 * success, error and hideProgress callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface RedeemView {

    rx.Observable<GenericResponse> redeem(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String serialNumber, String redeemFrom, String mobileNumber);

    void showRedeemSuccess();

    void showRedeemResult(GenericResponse result);

    void showError(String error);

    void hideProgress();
}
