/*
 * Holds the API settings of one reward as read from JSON: a help text, an account length and a
 * message. account_length arrives as text, so callers must parse it before comparing it with a
 * number.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductSettings implements Serializable {

    @SerializedName("help_text")
    String help_text;

    @SerializedName("account_length")
    String account_length;

    @SerializedName("message")
    String message;

    public String getAccount_length() {
        return account_length;
    }

    public String getMessage() {
        return message;
    }

    public String getHelp_text() {
        return help_text;
    }
}
