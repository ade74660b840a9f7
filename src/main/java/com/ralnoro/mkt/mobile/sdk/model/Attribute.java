package com.ralnoro.mkt.mobile.sdk.model;

/**
 * A data structure representing a named attribute.
 */
public class Attribute {

    /**
     * Set only from outside this class; there is no setter, so it stays null unless filled by
     * deserialization.
     */
    private String name;

    /**
     * Answer the attribute name.
     *
     * @return the attribute name
     */
    public String getName() {
        return name;
    }
}
