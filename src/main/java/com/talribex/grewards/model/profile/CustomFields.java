/*
 * Carries the reply that lists profile custom fields, with a status flag, a message and a list of
 * field definitions that is null when the reply omits it.
 */
package com.talribex.grewards.model.profile;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CustomFields {
    @Expose
    boolean status;

    @Expose
    ArrayList<CustomFieldsData> custom_fields;

    @Expose
    String message;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<CustomFieldsData> getCustom_fields() {
        return custom_fields;
    }

    public String getMessage() {
        return message;
    }

}
