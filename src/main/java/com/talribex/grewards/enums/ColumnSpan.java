/*
 * Maps column spans to string values (full, one-half, one-third), which getValue returns.
 */
package com.talribex.grewards.enums;

public enum ColumnSpan {
    FULL("full"),
    ONE_HALF("one-half"),
    ONE_THIRD("one-third");

    private final String value;

    ColumnSpan(String value) {
        this.value = value;
    }

    public String getValue(){
        return this.value;
    }
}
