/*
 * Submitting a SurveyAnswer returns an rx.Observable of GenericResponse, which showResult2 takes,
 * with error and progress callbacks.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.GenericResponse;
import com.talribex.grewards.model.survey.SurveyAnswer;

public interface SurveyAnswerView {

    /**
     * The answer travels as one SurveyAnswer object after the language strings.
     */
    rx.Observable<GenericResponse> submitSurveyAnswer(String accessToken, String userId, String deviceId, String language, String languageAlt, SurveyAnswer params);

    void showError(String errorMessage);

    void showResult2(GenericResponse result);

    void hideProgress();

    void showProgress();

}
