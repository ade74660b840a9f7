/*
 * Caches the last offerwall server response as a string in the OfferwallCacheFile preferences,
 * together with the time it was saved and a timeout supplied by the caller. The class only stores
 * these values and leaves the expiry decision to its callers.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import java.util.Date;

public class OfferwallCachePrefs extends StorageBase {

    private final String tag = OfferwallCachePrefs.class.getName();

    public OfferwallCachePrefs(Context context) {
        super(context);
    }

    public void clearAll() {
        prefs = context.getSharedPreferences("OfferwallCacheFile", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public String getOfferwallResponse() {
        prefs = context.getSharedPreferences("OfferwallCacheFile", Context.MODE_PRIVATE);
        return prefs.getString("offerwallResponse", "");
    }

    public void setOfferwallResponse(String offerwallResponse) {
        prefs = context.getSharedPreferences("OfferwallCacheFile", Context.MODE_PRIVATE);
        prefs.edit().putString("offerwallResponse", offerwallResponse).apply();
        // Stamping here ties the timestamp to every response write, including a write of an empty
        // string.
        saveTimestamp();
    }

    public int getCacheTimeout() {
        prefs = context.getSharedPreferences("OfferwallCacheFile", Context.MODE_PRIVATE);
        // -1 marks a timeout that was never set, just as getTimestamp's -1 default marks a
        // response never saved.
        return prefs.getInt("cacheTimeout", -1);
    }

    public void setCacheTimeout(int cacheTimeout) {
        prefs = context.getSharedPreferences("OfferwallCacheFile", Context.MODE_PRIVATE);
        prefs.edit().putInt("cacheTimeout", cacheTimeout).apply();
    }

    private void saveTimestamp() {
        prefs = context.getSharedPreferences("OfferwallCacheFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("timestamp", new Date().getTime()).apply();
    }

    public long getTimestamp() {
        prefs = context.getSharedPreferences("OfferwallCacheFile", Context.MODE_PRIVATE);
        return prefs.getLong("timestamp", -1);
    }

}
