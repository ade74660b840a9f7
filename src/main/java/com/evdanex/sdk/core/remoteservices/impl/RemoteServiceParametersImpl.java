package com.evdanex.sdk.core.remoteservices.impl;

import com.evdanex.sdk.core.remoteservices.intf.RemoteServiceParameters;
import com.evdanex.sdk.core.util.UrlParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This entity class is used to store String-based parameters of
 * server calls.
 *
 */
public class RemoteServiceParametersImpl implements RemoteServiceParameters {
    protected Map<String, Object> parameters;

    /**
     * This constructor initializes the internal parameter-storage.
     */
    public RemoteServiceParametersImpl() {
        parameters = new HashMap<>();
    }

    /**
     * This constructor initializes the internal storage with the
     * parameters passed as argument.
     *
     * @param params  Map of parameters to use
     */
    public RemoteServiceParametersImpl(Map<String, Object> params) {
        // Stores the caller's map without copying it, so later addParam calls change the caller's
        // map too. A null map is replaced lazily on the first addParam.
        this.parameters = params;
    }

    /**
     * This method sets value for given parameter name.
     *
     * @param name  Parameter name
     * @param param Parameter value as Object
     * @return boolean
     */
    @Override
    public boolean addParam(String name, Object param) {
        if (parameters == null) {
            parameters = new HashMap<String, Object>();
        }

        // Always returns true; null names and values are stored as given.
        parameters.put(name, param);
        return true;
    }

    /**
     * Function to serialize all previously added parameters as
     * URL parameter String.
     *
     * @return String
     */
    @Override
    public String toParameterString() {
        // Values are URL-encoded as UTF-8 before being appended. HashMap order makes the
        // parameter order unpredictable.
        String result = "?";
        String paramDelimiter = "";

        if (parameters != null) {
            Set<String> keySet = parameters.keySet();
            for (String key : keySet) {
                paramDelimiter = "";
                // A "&" prefix is added once anything has been appended. A skipped entry with an
                // unsupported type still appends a lone "&" if it isn't first.
                if (!result.equals("?")) {
                    paramDelimiter = "&";
                }
                // Only Integer, Boolean and String values are written; other types leave at most
                // the separator.
                if ((parameters.get(key) instanceof Integer) ||
                        (parameters.get(key) instanceof Boolean) ||
                        (parameters.get(key) instanceof String)) {
                    paramDelimiter += key + "=" + UrlParams.urlEncode(String.valueOf(parameters.get(key)));
                }
                result += paramDelimiter;
            }
        }
        return result;
    }
}
