/*
 * Fetches the Google advertising id off the main thread and, when an id comes back, writes it and
 * the limit-ad-tracking flag into UserSettingsPrefs. Any failure is only logged.
 */
package com.evdanex.sdk.core.util;

import android.content.Context;
import android.os.AsyncTask;

import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id in the background and stores it, with the limit-ad-tracking
 * flag, in the user settings.
 */
public class AdvertisingIdTask extends AsyncTask<Context, Void, Void> {

    private final String tag = Logger.tagFor(AdvertisingIdTask.class);

    @Override
    protected Void doInBackground(Context... contexts) {
        if (contexts == null || contexts.length == 0 || contexts[0] == null) {
            return null;
        }
        // The application context is used when there is one, so the background lookup keeps no
        // reference to a shorter-lived context; otherwise it falls back to the context passed in.
        Context context = contexts[0].getApplicationContext() != null ? contexts[0].getApplicationContext() : contexts[0];
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A null info or id leaves any stored id and flag untouched.
            if (info != null && info.getId() != null) {
                UserSettingsPrefs settings = new UserSettingsPrefs(context);
                settings.setAdvertisingId(info.getId());
                settings.setLimitAdTracking(info.isLimitAdTrackingEnabled());
                Logger.logDebug(tag, "Advertising id loaded");
            }
        } catch (Exception e) {
            // Any exception from the lookup or the settings writes ends up here and is only logged
            // as a warning.
            Logger.logWarning(tag, "Advertising id not available: " + e.getLocalizedMessage());
        }
        return null;
    }
}
