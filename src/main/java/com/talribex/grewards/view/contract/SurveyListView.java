/*
 * A survey fetch returns an rx.Observable of Survey, which showSurvey takes. Separate callbacks
 * take a SurveyAnswer, a menu list and error text.
 */
package com.talribex.grewards.view.contract;

import com.talribex.grewards.model.profile.MenuItem;
import com.talribex.grewards.model.survey.Survey;
import com.talribex.grewards.model.survey.SurveyAnswer;

import java.util.ArrayList;

public interface SurveyListView {
    rx.Observable<Survey> fetchSurvey(String accessToken, String userId, String deviceId, String language, String languageAlt);

    void showError4(String errorMessage);

    void showMenu(ArrayList<MenuItem> menu);

    void showSurveyAnswer(SurveyAnswer surveyAnswerResponse);

    void showSurvey(Survey survey);
}
