/*
 * Adds to the activity holder a load step and a handler for response parameters.
 */
package com.evdanex.sdk.core.controller;

import com.evdanex.sdk.core.remoteservices.impl.ParameterMap;

public abstract class Loader extends ActivityHolder {

    public abstract void load();

    public abstract void onResponse(ParameterMap parameters);
}
