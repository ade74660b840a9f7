/*
 * Keeps user account data in the BucketUserSettingsFile preferences: login state, mobile number,
 * identifiers, verification code, advertising id, content URL and promo code as plain keys, plus
 * profile details. Profile details pass through BlowfishCipher: they are encrypted on write and
 * decrypted on read, under keys prefixed with user_param_. Every other value is stored as given.
 * getAge builds on getUserDetail to turn the stored birth date into whole years, and clearAll
 * erases everything at once.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.enums.UserDetailParam;
import com.evdanex.sdk.core.remoteservices.intf.DateTimeValue;
import com.evdanex.sdk.core.util.DateUtils;
import com.evdanex.sdk.core.util.Logger;

import java.util.Calendar;

public class UserSettingsPrefs extends StorageBase {

    final String tag = Logger.tagFor(UserSettingsPrefs.class);

    /**
     * Prefix for the encrypted profile-detail keys; the UserDetailParam's getName() value follows
     * it.
     */
    private final String userParamPrefix = "user_param_";

    public UserSettingsPrefs(Context context) {
        super(context);
    }

    public void clearAll() {
        // Removes the login flag and the encrypted details together, so isLoggedIn reads false
        // afterwards.
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public boolean isLoggedIn() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getBoolean("loggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public String getMobile() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("mobile", "");
    }

    public void setMobile(String mobile) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("mobile", mobile).apply();
    }

    public String getUniqueIdentifier() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("uniqueIdentifier", "");
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("uniqueIdentifier", uniqueIdentifier).apply();
    }

    public String getGuid() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("guid", "");
    }

    public void setGuid(String guid) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("guid", guid).apply();
    }

    public String getUserId() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("userId", "");
    }

    public void setUserId(String userId) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("userId", userId).apply();
    }

    public String getVerificationCode() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("verificationCode", "");
    }

    public void setVerificationCode(String verificationCode) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("verificationCode", verificationCode).apply();
    }

    public String getAdvertisingId() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("advertisingId", "");
    }

    public void setAdvertisingId(String advertisingId) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("advertisingId", advertisingId).apply();
    }

    public String getContentUrl() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("contentURL", "");
    }

    public void setContentUrl(String contentUrl) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("contentURL", contentUrl).apply();
    }

    public String getContentUrlType() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("contentURLType", "");
    }

    public void setContentUrlType(String contentUrlType) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putString("contentURLType", contentUrlType).apply();
    }

    public String getInviteCodeFromFriend() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getString("invitecodefromfriend", "");
    }

    public void setLimitAdTracking(boolean limitAdTracking) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("limitAdTrackingEnabled", limitAdTracking).apply();
    }

    public boolean isLimitAdTrackingEnabled() {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        return prefs.getBoolean("limitAdTrackingEnabled", false);
    }

    /**
     * A null key returns null without touching storage. Otherwise the stored text is decrypted,
     * including the empty default when the detail was never saved.
     */
    public String getUserDetail(UserDetailParam key) {
        if (key != null) {
            prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
            return decryptValue(prefs.getString(userParamPrefix + key.getName(), ""));
        }
        return null;
    }

    /**
     * A null key is ignored. The value is encrypted before storage, and encryptValue builds a new
     * BlowfishCipher for each call.
     */
    public void setUserDetail(UserDetailParam key, String value) {
        if (key != null) {
            prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
            prefs.edit().putString(userParamPrefix + key.getName(), encryptValue(value)).apply();
        }
    }

    /**
     * Returns 0 when the birth date parses to null or any exception is thrown. Otherwise it
     * subtracts the birth year from the current year and takes one off if today's day of year is
     * still before the birthday's. For example, a difference of 34 with today at day 100 and the
     * birthday at day 150 gives 33.
     */
    public int getAge() {
        Calendar today = Calendar.getInstance();
        int age = 0;

        try {
            Calendar birthday = DateUtils.parseDate(getUserDetail(UserDetailParam.BIRTH),
                    DateTimeValue.DateFormatStyle.FORMAT_DATE_SQL);

            if (birthday != null) {
                age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

                if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
                    age--;
                }
            }
        } catch (Exception e) {
            // The exception is caught so callers always get a number, and the log line omits the
            // cause.
            Logger.logError(tag, "Error calculating age.");
        }

        return age;
    }

    private String encryptValue(String value) {
        return new BlowfishCipher().encrypt(value);
    }

    private String decryptValue(String value) {
        return new BlowfishCipher().decrypt(value);
    }

    public void setPromoCode(String promoCode) {
        prefs = context.getSharedPreferences("BucketUserSettingsFile", Context.MODE_PRIVATE);
        // Unlike the user details, the promo code is stored without encryption.
        prefs.edit().putString("promocode", promoCode).apply();
    }

}
