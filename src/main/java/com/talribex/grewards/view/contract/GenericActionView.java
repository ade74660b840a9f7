/*
 * Two action requests, each returning an rx.Observable of GenericResponse, alongside success,
 * message and loading callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface GenericActionView {

    rx.Observable<GenericResponse> requestAction(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String serialNumber);

    /**
     * Takes every parameter of requestAction in the same order, then a type string and an int
     * contextID.
     */
    rx.Observable<GenericResponse> requestActionWithCount(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String serialNumber, String type, int contextID);

    void showSuccess();

    void showMessage2(String message);

    void showProgress();

    void dismissLoading();
}
