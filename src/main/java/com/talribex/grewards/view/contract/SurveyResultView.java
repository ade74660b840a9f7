/*
 * A feedback submission returns an rx.Observable of GenericResponse, which showResult takes, plus
 * progress callbacks; it takes no answer body.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;

public interface SurveyResultView {

    rx.Observable<GenericResponse> submitFeedback(String accessToken, String userId, String deviceId, String language, String languageAlt, String eligibility);

    void hideProgress();

    void showProgress();

    void showResult(GenericResponse result);

}
