/*
 * Stores device-level values as strings in the private "DevicePreference" store, and every save
 * and read goes through getPrefs. Each writer opens an editor, puts one key and calls apply, so
 * the in-memory value changes at once while the disk write happens in the background.
 */
package com.talribex.grewards.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePreferences {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("DevicePreference", Context.MODE_PRIVATE);
    }

    public static void saveDeviceUuid(Context context, String deviceUuid) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("device_uuid",deviceUuid);
        editor.apply();
    }

    /**
     * Writes under its own key, apart from device_uuid, so saving here leaves the value returned
     * by getDeviceUuid unchanged.
     */
    public static void saveDeviceUuidNotEncrypted(Context context,String encryptDecryptTest){
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("device_uuid_not_encrypted",encryptDecryptTest);
        editor.apply();
    }
    public static String getDeviceUuid(Context context){
        // Returns null, not an empty string, until a UUID has been saved.
        return getPrefs(context).getString("device_uuid",null);
    }

    public static void saveButtonColor(Context context, String rgb) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("button_color", rgb);
        editor.apply();
    }

    public static void saveHeaderColor(Context context, String rgb) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("header_color", rgb);
        editor.apply();
    }
}
