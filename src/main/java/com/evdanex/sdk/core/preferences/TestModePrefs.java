/*
 * Reads the testModeEnabled flag from the TestFile preferences, returning false when it has never
 * been set.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

public class TestModePrefs extends StorageBase {

    public TestModePrefs(Context context) {
        super(context);
    }

    public boolean isTestModeEnabled() {
        prefs = context.getSharedPreferences("TestFile", Context.MODE_PRIVATE);
        return prefs.getBoolean("testModeEnabled", false);
    }

}
