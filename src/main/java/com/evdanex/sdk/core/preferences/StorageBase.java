/*
 * Holds the Context and a SharedPreferences handle that each subclass rebinds to its own file
 * before every read or write.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base class for storage management.
 */
public abstract class StorageBase {

    protected Context context;

    protected SharedPreferences prefs;

    public StorageBase(Context context) {
        this.context = context;
    }
}
