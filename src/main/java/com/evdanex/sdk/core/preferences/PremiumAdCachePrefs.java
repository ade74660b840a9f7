/*
 * Holds one cached premium ad in the PremiumAdCacheFile preferences: its network type, priority,
 * JSON body, load time and timeout in seconds. isValid combines the load time and timeout to tell
 * whether the cached ad may still be used, and clearAll empties the whole entry.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.enums.AdNetwork;

import java.util.Date;

public class PremiumAdCachePrefs extends StorageBase {

    private final String tag = PremiumAdCachePrefs.class.getName();

    public PremiumAdCachePrefs(Context context) {
        super(context);
    }

    public void clearAll() {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public AdNetwork getType() {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        // The type is stored by enum name and resolved through AdNetwork.valueMap, so renaming an
        // enum constant would stop entries saved under the old name from resolving.
        return AdNetwork.valueMap.get(prefs.getString("type", ""));
    }

    public void setType(AdNetwork type) {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        // A null type throws NullPointerException here, before anything is written.
        prefs.edit().putString("type", type.name()).apply();
    }

    public int getPriority() {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        return prefs.getInt("priority", 1);
    }

    public void setPriority(int priority) {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        prefs.edit().putInt("priority", priority).apply();
    }

    public int getTimeout() {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        return prefs.getInt("timeout", 0); // default 0 means do not cache
    }

    public void setTimeout(int timeout) {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        prefs.edit().putInt("timeout", timeout).apply();
    }

    private long getLoadingTime() { // default 0 means not loaded
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        return prefs.getLong("loadingTime", 0);
    }

    public void setLoadingTime(long loadingTime) {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("loadingTime", loadingTime).apply();
    }

    public String getJson() {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        return prefs.getString("json", "");
    }

    public void setJson(String json) {
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        prefs.edit().putString("json", json).apply();
    }

    /**
     * Valid while loadingTime plus the timeout in milliseconds is later than now. The seconds
     * value is widened with 1000L, so large timeouts do not overflow int. For example, timeout 60
     * and loadingTime 1,000,000 give 1,060,000, which stays valid until now reaches that value;
     * with both at their default 0 the ad is never valid.
     */
    public boolean isValid() { // determine if it's still inside the timeout
        long now = new Date().getTime();
        long timeout = getTimeout() * 1000L; // to millis
        return getLoadingTime() + timeout > now;

    }

    public boolean isShowing() { // notify if it's currently shown on lockscreen
        prefs = context.getSharedPreferences("PremiumAdCacheFile", Context.MODE_PRIVATE);
        return prefs.getBoolean("showing", false);
    }

}
