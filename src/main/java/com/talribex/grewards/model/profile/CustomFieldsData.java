/*
 * Describes one profile custom field with its uuid, title, input type, option list, limit, name
 * and current value.
 */
package com.talribex.grewards.model.profile;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CustomFieldsData {
    @Expose
    String uuid;

    @Expose
    String title;

    @Expose
    String input_type;

    @Expose
    ArrayList<String> options;

    @Expose
    int limit;

    @Expose
    String name;

    @Expose
    String value;

    /*
     * Dynamically created value
     */
    public CustomFieldsData(String uuid, String value) {
        // Only uuid and value are set here; title, input_type, options and name stay null and
        // limit stays zero for objects built this way.
        this.uuid = uuid;
        this.value = value;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getInput_type() {
        return input_type;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getLimit() {
        return limit;
    }
}
