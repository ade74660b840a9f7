package com.talribex.grewards.model.survey;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the survey status request; survey is true while a survey waits for the user.
 */
public class SurveyStatus {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    /**
     * Also false when the key is missing, since Gson leaves the primitive at false.
     */
    @SerializedName("survey")
    private boolean survey;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSurvey() {
        return survey;
    }
}
