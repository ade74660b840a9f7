/*
 * Names date format pattern strings. The yyyy-MM-dd HH:mm:ss pattern uses a 24-hour clock, while
 * MMMM dd, yyyy hh:mm a uses a 12-hour clock with an AM/PM marker.
 */
package com.talribex.grewards.enums;

public enum DatePattern {
    YYYYMMDD("yyyy-MM-dd"),
    MMMMM_DD_YYYY("MMMM dd, yyyy"),
    MMMMM_YYYY("MMMM yyyy"),
    MM_DD_YYYY("MM/dd/yyyy"),
    YYYYMMDD_hh_mm("yyyy-MM-dd HH:mm:ss"),
    MMMMM_DD_YYYY_HH_mm("MMMM dd, yyyy hh:mm a");

    private final String pattern;

    DatePattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
