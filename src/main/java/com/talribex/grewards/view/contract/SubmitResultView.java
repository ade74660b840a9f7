/*
 * Submitting a request body String returns an rx.Observable of GenericResponse, which showResult
 * takes, with message, warning and loading callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface SubmitResultView {

    rx.Observable<GenericResponse> submit(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String requestBodyJSON);

    void showMessage2(String message);

    void showProgress();

    void dismissLoading();

    void showWarning(String warning);

    void showResult(GenericResponse response);

}
