package com.talribex.grewards.model.survey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One survey question; answer_type is "text", "dropdown", "checkbox" or "radio", and options
 * holds the choices of the last three.
 */
public class Question implements Serializable {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("question")
    private String question;

    @SerializedName("answer_type")
    private String answer_type;

    /**
     * Null or empty for text questions; for the other three, the choices in the order the reply
     * lists them.
     */
    @SerializedName("options")
    private ArrayList<String> options;

    public String getUuid() {
        return uuid;
    }

    public String getQuestion() {
        return question;
    }

    /**
     * The raw string, e.g. "radio"; no mapping to an enum is done.
     */
    public String getAnswer_type() {
        return answer_type;
    }

    public ArrayList<String> getOptions() {
        return options;
    }
}
