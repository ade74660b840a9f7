/*
 * Reads and writes SDK-wide switches in the SdkSettings preferences: the wait-for-app-service
 * flag, AdMob app id, locale, host app version code, SSL pinning, offerwall switch, swipe-away
 * screen count and two roaming flags. Each getter supplies its own default when its key is
 * missing. Each setter overwrites a single key with apply, so the write reaches disk
 * asynchronously, while later reads in the same process see it at once. The class has no clearAll,
 * so these values survive the per-file resets done by the other preference classes.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.R;

import java.util.Locale;

public class SdkSettingsPrefs extends StorageBase {

    private final String tag = getClass().getName();

    public SdkSettingsPrefs(Context context) {
        super(context);
    }

    public boolean isWaitForAppService() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("isWaitForAppService", false);
    }

    public void setWaitForAppService(boolean waitForAppService) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("isWaitForAppService", waitForAppService).apply();
    }

    public String getAdmobAppId() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        // Until an id is saved, returns the value of the google_ad_mob_id string resource.
        return prefs.getString("admobAppId", context.getString(R.string.google_ad_mob_id));
    }

    public void setAdmobAppId(String admobAppId) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        prefs.edit().putString("admobAppId", admobAppId).apply();
    }

    public String getLocale() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        // Defaults to the device's current language code, read at call time, so the default
        // follows a system language change until a value is saved.
        return prefs.getString("locale", Locale.getDefault().getLanguage());
    }

    public void setLocale(String country) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        prefs.edit().putString("locale", country).apply();
    }

    public void setAppVersionCode(int appVersionCode) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        prefs.edit().putInt("appVersionCode", appVersionCode).apply();
    }

    public int getAppVersionCode() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        // Defaults to 1 when no version code has been saved.
        return prefs.getInt("appVersionCode", 1);
    }

    public boolean isSslPinningEnabled() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        // Stored as an int, and only a stored 1 counts as enabled. A 0, a missing key or any other
        // number reads false.
        return prefs.getInt("sslPinningEnabled", 0) == 1;
    }

    public void setSslPinningEnabled(boolean enabled) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        prefs.edit().putInt("sslPinningEnabled", enabled ? 1 : 0).apply();
    }

    public void setOfferwallEnabled(boolean offerwallEnabled) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("offerwallEnabled", offerwallEnabled).apply();
    }

    public boolean isOfferwallEnabled() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("offerwallEnabled", false);
    }

    public void setSwipeAdAwayScreenCount(int screenCount) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        prefs.edit().putInt("swipeAdAwayScreenCount", screenCount).apply();
    }

    public int getSwipeAdAwayScreenCount() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        return prefs.getInt("swipeAdAwayScreenCount", 0);
    }

    public void setForceRoaming(boolean value) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        // These two flags use fully qualified key strings, unlike the other keys in this file.
        prefs.edit().putBoolean("com.evdanex.sdk.core.FORCE_ROAMING", value).apply();
    }

    public boolean isForceRoaming() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("com.evdanex.sdk.core.FORCE_ROAMING", false);
    }

    public void setRoamingByAndroidOs(boolean value) {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("com.evdanex.sdk.core.ROAMING_BY_ANDROID_OS", value).apply();
    }

    public boolean isRoamingByAndroidOs() {
        prefs = context.getSharedPreferences("SdkSettings", Context.MODE_PRIVATE);
        return prefs.getBoolean("com.evdanex.sdk.core.ROAMING_BY_ANDROID_OS", false);
    }

}
