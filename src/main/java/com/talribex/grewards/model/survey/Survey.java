/*
 * Gson reply model. status and message describe the request, and survey nests the survey's uuid
 * and its questions in order. Survey, SurveyData and Question are all Serializable, so the whole
 * parsed tree can be passed on with Java serialization.
 */
package com.talribex.grewards.model.survey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the survey request: the open survey and its questions in order.
 */
public class Survey implements Serializable {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    @SerializedName("survey")
    private SurveyData survey;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SurveyData getSurvey() {
        return survey;
    }

    /**
     * Static, so it can be created and serialized without an enclosing Survey.
     */
    public static class SurveyData implements Serializable {

        @SerializedName("uuid")
        private String uuid;

        @SerializedName("questions")
        private ArrayList<Question> questions;

        public String getUuid() {
            return uuid;
        }

        public ArrayList<Question> getQuestions() {
            return questions;
        }
    }
}
