/*
 * Pairs each gender with a one-letter identifier and parses identifiers back into constants.
 */
package com.evdanex.sdk.core.enums;

import com.evdanex.sdk.core.util.Logger;

public enum Gender {
    MALE("m"), FEMALE("f");

    private static final String TAG = Logger.tagFor(Gender.class);

    public String identifier;


    Gender(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Match is exact and case-sensitive, so "M" gives null; a null identifier throws inside
     * equals, which is caught and logged, and null is returned.
     */
    public static Gender ofIdentifier(String identifier) {
        Gender result = null;

        try {
            if (identifier.equals(MALE.identifier)) {
                result = MALE;
            } else if (identifier.equals(FEMALE.identifier)) {
                result = FEMALE;
            }
        } catch (Exception e) {
            Logger.logDebug(TAG, "Gender not available: " + identifier);
        }

        return result;
    }
}
