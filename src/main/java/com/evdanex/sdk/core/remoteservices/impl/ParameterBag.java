/*
 * Collects user-detail values keyed by UserDetailParam and turns them into a URL-encoded query
 * string. The add and set methods recreate the map if it is null and return false for null input.
 * The map passed to the second constructor is used directly, so later additions change the
 * caller's map.
 */
package com.evdanex.sdk.core.remoteservices.impl;

import com.evdanex.sdk.core.enums.Gender;
import com.evdanex.sdk.core.enums.UserDetailParam;
import com.evdanex.sdk.core.util.DateUtils;
import com.evdanex.sdk.core.util.UrlParams;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParameterBag {
    protected Map<UserDetailParam, Object> parameters;

    public ParameterBag() {
        parameters = new HashMap<UserDetailParam, Object>();
    }

    public ParameterBag(Map<UserDetailParam, Object> parameters) {
        this.parameters = parameters;
    }

    /**
     * A repeated key replaces the earlier value. A null key or value returns false and leaves the
     * map unchanged.
     */
    public boolean addParam(UserDetailParam param, Object name) {
        boolean result = false;

        if (parameters == null) {
            parameters = new HashMap<UserDetailParam, Object>();
        }

        if (param != null && name != null) {
            parameters.put(param, name);
            result = true;
        }

        return result;
    }

    public boolean setGender(Gender gender) {
        boolean result = false;
        if (parameters == null) {
            parameters = new HashMap<UserDetailParam, Object>();
        }
        if (gender != null) {
            // Stores the gender's identifier string rather than the enum, so serialisation handles
            // it through the String branch.
            parameters.put(UserDetailParam.GENDER, gender.identifier);
            result = true;
        }

        return result;
    }

    public boolean setBirth(Calendar birth) {
        boolean result = false;
        if (parameters == null) {
            parameters = new HashMap<UserDetailParam, Object>();
        }
        if (birth != null) {
            // Stored already formatted by DateUtils, so it is serialised as a plain string.
            parameters.put(UserDetailParam.BIRTH, DateUtils.formatDate(birth));
            result = true;
        }

        return result;
    }

    /**
     * Builds key=value pairs joined by '&', prefixed with '?' unless the flag says otherwise. Keys
     * come from getName() and values are URL-encoded.
     */
    public String toParameterString(boolean withoutQuestionMark) {
        String result;

        if (withoutQuestionMark) {
            result = "";
        } else {
            result = "?";
        }

        String paramDelimiter = "";

        if (parameters != null) {
            Set<UserDetailParam> keySet = parameters.keySet();
            for (UserDetailParam key : keySet) {
                paramDelimiter = "";
                // A separator is added whenever the result is not exactly "?". With the prefix,
                // pairs a=1 and b=2 give "?a=1&b=2"; without it, the first pair already gets one,
                // giving "&a=1&b=2".
                if (!result.equals("?")) {
                    paramDelimiter = "&";
                }

                // Only Integer, Boolean, String and Gender values produce a pair. HashMap
                // iteration makes the order of pairs unpredictable.
                if ((parameters.get(key) instanceof Integer)
                        || (parameters.get(key) instanceof Boolean)
                        || (parameters.get(key) instanceof String)) {
                    paramDelimiter += key.getName() + "=" + UrlParams.urlEncode(String.valueOf(parameters.get(key)));
                } else if (parameters.get(key) instanceof Gender) {
                    paramDelimiter +=
                            key.getName() + "=" + UrlParams.urlEncode(((Gender)parameters.get(key)).identifier);
                }
                result += paramDelimiter;
            }
        }

        return result;
    }
}
