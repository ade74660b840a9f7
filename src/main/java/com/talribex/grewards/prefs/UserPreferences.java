/*
 * Stores the signed-in user's profile and session data in the private "gr_user" store, with each
 * field under its own key. Saves write one key and call apply. Every getter returns an empty
 * string when its key is absent, so "" means either not saved or saved empty. Most keys carry a
 * "gr_" prefix, but update_date, updated_time and updated_points do not, and each key must match
 * exactly between a save and its read.
 */
package com.talribex.grewards.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
    /**
     * Private, so other classes reach this store only through the methods below.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("gr_user", Context.MODE_PRIVATE);
    }

    public static void saveUserId(Context context, String userId) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        // Overwrites any earlier id. Passing null to putString removes the key, after which
        // getUserId returns an empty string.
        editor.putString("gr_user_id", userId);
        editor.apply();
    }

    public static String getUserId(Context context) {
        return getPrefs(context).getString("gr_user_id", "");
    }

    public static void saveFirstName(Context context, String firstname) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_first_name", firstname);
        editor.apply();
    }

    public static String getFirstName(Context context) {
        return getPrefs(context).getString("gr_first_name", "");
    }

    public static void saveLastName(Context context, String lastname) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_last_name", lastname);
        editor.apply();
    }

    public static String getLastName(Context context) {
        return getPrefs(context).getString("gr_last_name", "");
    }

    public static void saveGender(Context context, String gender) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_gender", gender);
        editor.apply();
    }

    /**
     * Gender is kept as free text, with no fixed set of values checked here.
     */
    public static String getGender(Context context) {
        return getPrefs(context).getString("gr_gender", "");
    }

    public static void saveFbName(Context context, String fbname) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_fb_name", fbname);
        editor.apply();
    }

    public static String getFbName(Context context) {
        return getPrefs(context).getString("gr_fb_name", "");
    }

    public static void saveEmail(Context context, String email) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_email", email);
        editor.apply();
    }

    public static String getEmail(Context context) {
        return getPrefs(context).getString("gr_email", "");
    }

    public static void saveMobile(Context context, String mobile) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_mobile", mobile);
        editor.apply();
    }

    public static String getMobile(Context context) {
        return getPrefs(context).getString("gr_mobile", "");
    }

    public static void saveBirthday(Context context, String birthday) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_birthday", birthday);
        editor.apply();
    }

    public static String getBirthday(Context context) {
        return getPrefs(context).getString("gr_birthday", "");
    }

    public static void saveCity(Context context, String city) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_city", city);
        editor.apply();
    }

    public static String getCity(Context context) {
        return getPrefs(context).getString("gr_city", "");
    }

    public static void saveProfilePhoto(Context context, String profilePhoto) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        // The profile photo and the accounts profile photo use separate keys, so updating one
        // leaves the other unchanged.
        editor.putString("gr_profile_photo", profilePhoto);
        editor.apply();
    }

    public static void saveAccountsProfilePhoto(Context context, String accountsProfilePhoto) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_accounts_profile_photo", accountsProfilePhoto);
        editor.apply();
    }

    public static void saveProvince(Context context, String province) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_province", province);
        editor.apply();
    }

    public static String getProvince(Context context) {
        return getPrefs(context).getString("gr_province", "");
    }

    public static String getProfilePhoto(Context context) {
        return getPrefs(context).getString("gr_profile_photo", "");
    }

    public static String getAccountsProfilePhoto(Context context) {
        return getPrefs(context).getString("gr_accounts_profile_photo", "");
    }

    public static String getUserToken(Context context) {
        return getPrefs(context).getString("gr_user_token", "");
    }

    public static void saveUserToken(Context context, String apiKey) {
        // Saves whatever string is passed, here named apiKey, under gr_user_token, the same key
        // that getUserToken reads.
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_user_token", apiKey);
        editor.apply();
    }

    public static String getLogStatus(Context context) {
        // The log status is a free string rather than a flag, and it reads as "" before it is
        // first saved.
        return getPrefs(context).getString("gr_log_status", "");
    }

    public static void saveLogStatus(Context context, String status) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_log_status", status);
        editor.apply();
    }

    public static void saveAccounts(Context context, String accounts) {
        // Accounts are held as one string, so each save replaces the whole previous value.
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_accounts", accounts);
        editor.apply();
    }

    public static String getAccounts(Context context) {
        return getPrefs(context).getString("gr_accounts", "");
    }

    public static void saveUpdateDate(Context context, String update_date) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("update_date", update_date);
        editor.apply();
    }

    public static String getUpdateDate(Context context) {
        return getPrefs(context).getString("update_date", "");
    }

    public static void saveUpdatedTime(Context context, String time) {
        // The update date, time and points are stored as strings and never parsed here. A value
        // such as "1,250" points comes back exactly as saved, so any arithmetic needs the caller
        // to parse it.
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("updated_time", time);
        editor.apply();
    }

    public static String getUpdatedTime(Context context) {
        return getPrefs(context).getString("updated_time", "");
    }

    public static void saveUpdatedPoints(Context context, String updatedPoints) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("updated_points", updatedPoints);
        editor.apply();
    }

    public static String getUpdatedPoints(Context context) {
        return getPrefs(context).getString("updated_points", "");
    }

    public static void saveCustomFields(Context context, String customFields) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_custom_fields", customFields);
        editor.apply();
    }

    public static String getCustomFields(Context context) {
        return getPrefs(context).getString("gr_custom_fields", "");
    }

    public static void saveBalance(Context context, String balance) {
        // The balance is also a string, returned unchanged and "" when never saved.
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_balance", balance);
        editor.apply();
    }

    public static String getBalance(Context context) {
        return getPrefs(context).getString("gr_balance", "");
    }

    public static void savePrimaryNumber(Context context, String primaryNumber) {
        final SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("gr_primary_number", primaryNumber);
        editor.apply();
    }

    /**
     * Account type of the signed-in number; "gah" accounts show their account number.
     */
    public static String getAccountType(Context context) {
        // Returns "" when no type is stored, so a check such as
        // "gah".equals(getAccountType(context)) is false in that case.
        return getPrefs(context).getString("gr_account_type", "");
    }

    public static String getAccountNumber(Context context) {
        // Reads as an empty string when no account number is stored.
        return getPrefs(context).getString("gr_account_number", "");
    }
}
