/*
 * Wraps the single "api" value of a reward. The value is typed Object, so it holds whatever Gson
 * parsed, possibly null, and it implements Serializable like the reward that contains it.
 */
package com.talribex.grewards.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UseApiData implements Serializable {
    @SerializedName("api")
    @Expose()
    private Object api;

    public Object getApi() {
        return api;
    }

    public void setApi(Object api) {
        this.api = api;
    }
}
