/*
 * Wipes every key in the SecuritySettingsFile preferences through clearAll, the only operation
 * this class offers on that file.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.util.Logger;

public class SecuritySettingsPrefs extends StorageBase {

    final String tag = Logger.tagFor(SecuritySettingsPrefs.class);

    public SecuritySettingsPrefs(Context context) {
        super(context);
    }

    public void clearAll() {
        prefs = context.getSharedPreferences("SecuritySettingsFile", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

}
