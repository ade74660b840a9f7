/*
 * A fetch returns an rx.Observable of GenericResponse, which showResult takes, plus a message
 * callback.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface ResultView {

    rx.Observable<GenericResponse> fetchGeneric(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility);

    void showMessage2(String message);

    void showResult(GenericResponse result);
}
