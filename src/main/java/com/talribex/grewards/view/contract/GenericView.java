/*
 * A fetch with an extra parameter string returns an rx.Observable of GenericResponse, which
 * showResult takes, plus error and progress callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface GenericView {

    rx.Observable<GenericResponse> fetchGeneric(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility, String parameter);

    void showResult(GenericResponse result);

    void showProgress();

    void showError(String error);

    void hideProgress();
}
