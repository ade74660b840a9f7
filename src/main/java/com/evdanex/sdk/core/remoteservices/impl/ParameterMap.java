package com.evdanex.sdk.core.remoteservices.impl;

import com.evdanex.sdk.core.util.UrlParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParameterMap {
    protected Map<String, Object> parameters;

    public ParameterMap() {
        parameters = new HashMap<String, Object>();
    }

    /**
     * This method maps the passed String and parameter to the
     * internal HashMap.
     *
     * @param name  Parameter-Name
     * @param param Parameter to add
     * @return boolean
     */
    public boolean putParam(String name, Object param) {
        boolean result;

        if (parameters == null) {
            parameters = new HashMap<String, Object>();
        }

        // Null names or values are rejected and return false, so the map never holds nulls.
        if (name != null && param != null) {
            parameters.put(name, param);
            result = true;
        } else {
            result = false;
        }


        return result;
    }

    /**
     * This method converts the parameters previously stored in the
     * private HashMap to a String used by the servlet.
     *
     * @return String
     */
    public String toQueryString(boolean withoutQuestionMark) {
        String result;

        // With withoutQuestionMark, result starts as "" and never equals "?". So even the first
        // entry gets "&", giving "&a=1&b=2" rather than "a=1&b=2".
        if (withoutQuestionMark) {
            result = "";
        } else {
            result = "?";
        }

        String paramDelimiter = "";

        if (parameters != null) {
            Set<String> keySet = parameters.keySet();
            for (String key : keySet) {
                paramDelimiter = "";
                if (!result.equals("?")) {
                    paramDelimiter = "&";
                }
                // Unsupported value types still contribute the "&" delimiter, which can leave a
                // stray "&".
                if ((parameters.get(key) instanceof Integer) ||
                        (parameters.get(key) instanceof Boolean) ||
                        (parameters.get(key) instanceof String)) {
                    // Values are URL-encoded but keys are not, so keys must already be URL-safe.
                    paramDelimiter += key + "=" + UrlParams.urlEncode(String.valueOf(parameters.get(key)));
                }
                result += paramDelimiter;
            }
        }

        return result;
    }
}
