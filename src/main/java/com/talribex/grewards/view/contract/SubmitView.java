/*
 * Submitting a serial number and a request body String returns an rx.Observable of
 * GenericResponse, which showResult takes, with error and progress callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface SubmitView {

    rx.Observable<GenericResponse> submit(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String serialNumber, String requestBodyJSON);

    void showResult(GenericResponse result);

    void showError(String error);

    void hideProgress();

    void showProgress();
}
