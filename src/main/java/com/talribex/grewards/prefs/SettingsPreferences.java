/*
 * Keeps app settings and feature switches in the private "SettingsPreference" store, reached
 * through the public getPrefs so other classes can read the same SharedPreferences directly. Every
 * saveX opens an editor, puts a single key and calls apply, and the matching isX or getX reads
 * that key back with its own default. The defaults differ: push_notif reads true, every other flag
 * reads false, counts and limits read 0, the PIN reads null, and the two status strings read
 * empty. Key literals are repeated in each save and read pair, so a rename must change both lines.
 */
package com.talribex.grewards.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("SettingsPreference", Context.MODE_PRIVATE);
    }

    public static void savePushNotif(Context context, boolean pushNotif) {
        // getPrefs is called anew in each method, but Android returns the same SharedPreferences
        // object for a given name within a process, so all these editors write to one shared
        // store.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("push_notif", pushNotif);
        editor.apply();
    }

    public static void saveSetPin(Context context, boolean pinStatus) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // The set_pin flag is stored apart from the PIN string, and savePin does not touch it, so
        // the flag and the PIN can disagree until both are saved.
        editor.putBoolean("set_pin", pinStatus);
        editor.apply();
    }

    public static void saveCoachMarkSetting(Context context, boolean coachmarkSetting) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("coach_mark_setting", coachmarkSetting);
        editor.apply();
    }

    public static void savePin(Context context, String pin) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // The PIN is stored exactly as passed, with no length or digit check. getPin returns null
        // rather than an empty string until one is saved.
        editor.putString("pin", pin);
        editor.apply();
    }

    public static void saveMessageCount(Context context, int unreadMessage) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // The unread count is kept as an int with no bound, so the caller's value, even a negative
        // one, reads back unchanged; getMessageCount gives 0 before the first save.
        editor.putInt("message_count", unreadMessage);
        editor.apply();
    }

    public static boolean isPushNotif(Context context) {
        // This is the only flag here that defaults to true, so push notifications count as on
        // until a choice is saved.
        return getPrefs(context).getBoolean("push_notif", true);
    }

    public static boolean isSetPin(Context context) {
        return getPrefs(context).getBoolean("set_pin", false);
    }

    public static boolean isCoachMarkSetting(Context context) {
        return getPrefs(context).getBoolean("coach_mark_setting", false);
    }

    public static String getPin(Context context) {
        return getPrefs(context).getString("pin", null);
    }

    public static boolean isEnableLockscreen(Context context) {
        return getPrefs(context).getBoolean("enable_lockscreen", false);
    }

    public static int getMessageCount(Context context) {
        return getPrefs(context).getInt("message_count", 0);
    }
    
    public static void saveSecureRedemption(Context context, boolean secureRedemption) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("secure_redemption", secureRedemption);
        editor.apply();
    }

    public static boolean isSecureRedemption(Context context) {
        return getPrefs(context).getBoolean("secure_redemption", false);
    }

    public static void saveWishlist(Context context, boolean wishlist) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("wishlist", wishlist);
        editor.apply();
    }

    public static boolean isWishlist(Context context) {
        return getPrefs(context).getBoolean("wishlist", false);
    }

    public static void saveViewCart(Context context, boolean viewCart) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("view_cart", viewCart);
        editor.apply();
    }

    public static boolean isViewCart(Context context) {
        return getPrefs(context).getBoolean("view_cart", false);
    }

    public static void saveMultipleAccountLimit(Context context, int limit) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Stored as given. Until it is saved, getMultipleAccountLimit returns 0, so a check such
        // as count < limit is false for every count from 0 upward.
        editor.putInt("multiple_account_limit", limit);
        editor.apply();
    }

    public static int getMultipleAccountLimit(Context context) {
        return getPrefs(context).getInt("multiple_account_limit", 0);
    }

    public static void saveAdmin2faStatus(Context context, boolean admin2faStatus) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // The admin side and the sharing side each have a boolean 2FA flag and a separate string
        // status, all under their own keys, so saving one never changes the others.
        editor.putBoolean("admin_2fa_status", admin2faStatus);
        editor.apply();
    }

    public static boolean isAdmin2faStatus(Context context) {
        return getPrefs(context).getBoolean("admin_2fa_status", false);
    }

    public static void saveSharing2faStatus(Context context, boolean sharing2faStatus) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("sharing_2fa_status", sharing2faStatus);
        editor.apply();
    }

    public static boolean isSharing2faStatus(Context context) {
        return getPrefs(context).getBoolean("sharing_2fa_status", false);
    }

    public static void saveAdminStatus(Context context, String status) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Status strings are stored verbatim and read back with an empty-string default, so ""
        // means either never saved or saved empty.
        editor.putString("admin_status", status);
        editor.apply();
    }

    public static String getAdminStatus(Context context) {
        return getPrefs(context).getString("admin_status", "");
    }

    public static void saveSharingStatus(Context context, String status) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("sharing_status", status);
        editor.apply();
    }

    public static String getSharingStatus(Context context) {
        return getPrefs(context).getString("sharing_status", "");
    }

    public static void saveSurvey(Context context, boolean survey) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("survey", survey);
        editor.apply();
    }

    public static boolean isSurvey(Context context) {
        return getPrefs(context).getBoolean("survey", false);
    }

    public static void saveSharePoints(Context context, boolean sharePoints) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("share_points", sharePoints);
        editor.apply();
    }

    public static boolean isSharePoints(Context context) {
        return getPrefs(context).getBoolean("share_points", false);
    }

    public static void saveRequestPoints(Context context, boolean requestPoints) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("request_points", requestPoints);
        editor.apply();
    }

    public static boolean isRequestPoints(Context context) {
        return getPrefs(context).getBoolean("request_points", false);
    }

    public static void saveGifting(Context context, boolean gifting) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("gifting", gifting);
        editor.apply();
    }

    public static boolean isGifting(Context context) {
        return getPrefs(context).getBoolean("gifting", false);
    }

    public static void saveMultipleAccounts(Context context, boolean multipleAccounts) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("multiple_accounts", multipleAccounts);
        editor.apply();
    }

    public static boolean isMultipleAccounts(Context context) {
        return getPrefs(context).getBoolean("multiple_accounts", false);
    }

    public static void saveRewardsRating(Context context, boolean rewardsRating) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("rewards_rating", rewardsRating);
        editor.apply();
    }

    public static boolean isRewardsRating(Context context) {
        return getPrefs(context).getBoolean("rewards_rating", false);
    }

    public static void saveViewCoachmark(Context context, boolean viewCoachmark) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // view_coachmark is a different key from coach_mark_setting, so the two coach mark flags
        // are saved and read independently.
        editor.putBoolean("view_coachmark", viewCoachmark);
        editor.apply();
    }

    public static boolean isViewCoachmark(Context context) {
        return getPrefs(context).getBoolean("view_coachmark", false);
    }

    public static void saveAddedAccount(Context context, boolean addedAccount) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // added_account is only a flag. The number of accounts allowed is the separate
        // multiple_account_limit int.
        editor.putBoolean("added_account", addedAccount);
        editor.apply();
    }

    public static boolean isRatingList(Context context) {
        // rating_list, rate_rewards and rewards_rating are three distinct keys, so setting one
        // leaves the other two at their own values.
        return getPrefs(context).getBoolean("rating_list", false);
    }

    public static void saveRatingList(Context context, boolean ratingList) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("rating_list", ratingList);
        editor.apply();
    }

    public static boolean isAddedAccount(Context context) {
        return getPrefs(context).getBoolean("added_account", false);
    }

    public static boolean isRateRewards(Context context) {
        return getPrefs(context).getBoolean("rate_rewards", false);
    }

    public static void saveRateRewards(Context context, boolean rateRewards) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("rate_rewards", rateRewards);
        editor.apply();
    }

    public static void saveAppCartLimit(Context context, int appCartLimit) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // The cart limit reads 0 until it is saved, the same default as the message count and the
        // account limit.
        editor.putInt("app_cart_limit", appCartLimit);
        editor.apply();
    }

    public static int getAppCartLimit(Context context) {
        return getPrefs(context).getInt("app_cart_limit", 0);
    }

    /**
     * Whether the "already claimed" tenure notice was shown once.
     */
    public static void saveBadgeShown(Context context, boolean badgeShown) {
        // Because apply updates the in-memory map at once, isBadgeShown returns the new value
        // right after this call, even before the disk write finishes.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("badge_shown", badgeShown);
        editor.apply();
    }

    public static boolean isBadgeShown(Context context) {
        // Defaults to false, so on a fresh install, or after app data is cleared, the notice
        // counts as not yet shown.
        return getPrefs(context).getBoolean("badge_shown", false);
    }
}
