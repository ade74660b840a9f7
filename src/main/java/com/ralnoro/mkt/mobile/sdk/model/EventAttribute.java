/*
 * Mutable name and value pair with a no-argument constructor and setters, so it can be built empty
 * and filled field by field; either value may be null.
 */
package com.ralnoro.mkt.mobile.sdk.model;

/**
 * A name/value pair attached to an event, sent as {"name": ..., "value": ...}.
 */
public class EventAttribute {

    private String name;
    private String value;

    public EventAttribute() {
    }

    public EventAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
