/*
 * A status fetch returns an rx.Observable of SurveyStatus, which showStatus takes, plus a message
 * callback.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.survey.SurveyStatus;

public interface SurveyStatusView {
    rx.Observable<SurveyStatus> fetchSurveyStatus(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void showStatus(SurveyStatus surveyStatus);

    void showMessage2(String message);
}
