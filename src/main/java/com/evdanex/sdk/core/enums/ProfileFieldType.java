/*
 * Names the kinds of profile field by the string identifiers they carry and parses those strings
 * back into constants.
 */
package com.evdanex.sdk.core.enums;

import android.text.TextUtils;

public enum ProfileFieldType {
    MOBILE("mobile"),
    EMAIL("email"),
    GIVEN_NAME("givenname"),
    FIRST_NAME("firstname"),
    LAST_NAME("lastname"),
    REGION("region"),
    GENDER("gender"),
    BIRTH("birth"),
    STUDENT("student"),
    ALCOHOL("alcohol"),
    VEHICLE("vehicle"),
    HOUSE("house"),
    MARRIED("married"),
    POST_CODE("postcode"),
    BOOLEAN("boolean"),
    PHONE("phone"),
    LIST_SELECTOR("selection"),
    STRING("string");

	private String identifier;
	
	ProfileFieldType(String identifier) {
		this.identifier = identifier;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * Null or empty input returns null before the scan; otherwise a linear, case-sensitive search,
	 * e.g. "selection" gives LIST_SELECTOR and "Email" gives null. Identifiers are all distinct,
	 * so the first match is the only one.
	 */
	public static ProfileFieldType fromIdentifier(String identifier) {
		
		if (TextUtils.isEmpty(identifier)){
			return null;
		}
		
		for (ProfileFieldType fieldType : ProfileFieldType.values()) {
			if (fieldType.getIdentifier().equals(identifier)) {
				return fieldType;
			}
		}
		
		return null;
	}
}
