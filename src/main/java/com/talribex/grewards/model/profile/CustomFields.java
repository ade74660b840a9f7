package com.talribex.grewards.model.profile;

import com.google.gson.a.a_2;

import java.util.ArrayList;

/**
 * Response carrying the custom profile fields a form can build from.
 */
public class CustomFields {
    @a_2
    boolean status;

    @a_2
    ArrayList<CustomFieldsData> custom_fields;

    @a_2
    String message;

    public boolean isStatus() {
        return status;
    }

    /**
     * Null when the payload has no field list.
     */
    public ArrayList<CustomFieldsData> getCustom_fields() {
        return custom_fields;
    }

    public String getMessage() {
        return message;
    }

}
