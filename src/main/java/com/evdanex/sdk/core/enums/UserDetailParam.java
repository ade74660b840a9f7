/*
 * Lists user detail parameters, each with a lowercase key string, and finds a constant from its
 * key.
 */
package com.evdanex.sdk.core.enums;

import android.text.TextUtils;

public enum UserDetailParam {
    EMAIL("email"),
    PROMO_EMAILS("promoemails"),
    GIVEN_NAME("givenname"),
    FIRST_NAME("firstname"),
    LAST_NAME("lastname"),
    REGION("region"),
    CITY("city"),
    GENDER("gender"),
    BIRTH("birth"),
    STUDENT("student"),
    ALCOHOL("alcohol"),
    VEHICLE("vehicle"),
    HOUSE("house"),
    MARRIED("married"),
    VERIFICATION_CODE("verificationcode"),
    NEWS_LETTER("newsletter"),
    INSPIRATION("inspiration"),
    PROMO_CODE("promocode"),
    INVITE_CODE("invitecode"),
    POST_CODE("postcode");

    private String name;
    UserDetailParam(String name) {
        this.name = name;
    }

    /**
     * Returns the lowercase key, not the constant name that name() gives: PROMO_EMAILS yields
     * "promoemails".
     */
    public String getName(){
        return this.name;
    }

    /**
     * Null or empty input gives null; otherwise a case-sensitive scan over the keys, so "postcode"
     * gives POST_CODE and "POST_CODE" gives null.
     */
    public static UserDetailParam valueOfName(String name) {
        if (TextUtils.isEmpty(name)){
            return null;
        }

        for (UserDetailParam userDetailParam : UserDetailParam.values()) {
            if (userDetailParam.getName().equals(name)) {
                return userDetailParam;
            }
        }
        return null;
    }
}
