/*
 * Request body built once through the constructor. Gson writes it as survey_uuid plus an answers
 * array, with each Answer as its own object.
 */
package com.talribex.grewards.model.survey;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request body of the survey answer call.
 */
public class SurveyAnswer {

    @SerializedName("survey_uuid")
    private String survey_uuid;

    @SerializedName("answers")
    private ArrayList<Answer> answers;

    public SurveyAnswer(String survey_uuid, ArrayList<Answer> answers) {
        this.survey_uuid = survey_uuid;
        this.answers = answers;
    }
}
