/*
 * Caches location data in the private "LocationPreference" store. Nearby offers and the recent
 * location are kept as strings. Latitude and longitude are doubles packed into longs, because
 * SharedPreferences has no double type. String reads fall back to an empty string when nothing was
 * saved.
 */
package com.talribex.grewards.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPreferences {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("LocationPreference", Context.MODE_PRIVATE);
    }

    public static void saveNearbyOffers(Context context, String json) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("nearby_offers", json);
        editor.apply();
    }

    public static String getNearbyOffers(Context context) {
        return getPrefs(context).getString("nearby_offers", "");
    }

    public static void saveLatitude(Context context, double latitude) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        // Stores the exact 64-bit pattern of the double, and getLatitude reverses it with
        // longBitsToDouble, so a value such as 14.5995 reads back bit for bit.
        editor.putLong("latitude", Double.doubleToRawLongBits(latitude));
        editor.apply();
    }

    public static double getLatitude(Context context)   {
        // With no saved value, the default is the bit pattern of 0.0, which is 0L. An unset
        // latitude therefore reads as 0.0, the same as a saved 0.0.
        return Double.longBitsToDouble(getPrefs(context).getLong("latitude", Double.doubleToLongBits(0)));
    }

    public static void saveLongitude(Context context, double longitude) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong("longitude", Double.doubleToRawLongBits(longitude));
        editor.apply();
    }

    public static double getLongitude(Context context)   {
        // Uses the same packing and the same 0.0 default as getLatitude, under its own key.
        return Double.longBitsToDouble(getPrefs(context).getLong("longitude", Double.doubleToLongBits(0)));
    }

    public static void saveRecentLocation(Context context, String json) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("recent_loc", json);
        editor.apply();
    }

    public static String getRecentLocation(Context context) {
        return getPrefs(context).getString("recent_loc", "");
    }
}
