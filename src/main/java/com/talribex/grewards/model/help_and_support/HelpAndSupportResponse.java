/*
 * Top-level reply read by Gson. getData() returns the list stored under the help_and_support key,
 * or null when that key is absent.
 */
package com.talribex.grewards.model.help_and_support;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class HelpAndSupportResponse {

    @Expose
    boolean status;

    @Expose
    String message;

    @Expose
    ArrayList<HelpAndSupportData> help_and_support;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<HelpAndSupportData> getData() {
        return help_and_support;
    }
}
