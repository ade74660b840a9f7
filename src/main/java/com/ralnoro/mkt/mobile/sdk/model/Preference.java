package com.ralnoro.mkt.mobile.sdk.model;

/**
 * Holds a priority with a key and a value. Only the priority can be read back through this class,
 * while the key and value can only be set.
 */
public class Preference {

    private int priority;
    private String key;
    private String value;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
