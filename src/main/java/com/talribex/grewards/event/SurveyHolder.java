/*
 * Wraps one Survey model, stored and returned by reference.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.survey.Survey;

public class SurveyHolder {

    private Survey survey;

    public SurveyHolder(Survey survey){
        this.survey = survey;
    }

    public Survey getSurvey(){
        return survey;
    }

}
