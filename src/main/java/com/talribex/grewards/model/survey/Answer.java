/*
 * Request item with no getters. The constructor sets both fields, and Gson writes them under the
 * keys question_uuid and answer.
 */
package com.talribex.grewards.model.survey;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of a survey submission.
 */
public class Answer {

    @SerializedName("question_uuid")
    private String question_uuid;

    @SerializedName("answer")
    private String answer;

    public Answer(String question_uuid, String answer) {
        this.question_uuid = question_uuid;
        this.answer = answer;
    }
}
