/*
 * Keeps usage counters in two SharedPreferences files: BucketRegistrationFile holds
 * lockScreenAdSwipes and experienceCount, and BucketUserSwipeFile holds adSwipes, impressions,
 * screenOnImpressions and swipeTracked. Each method first points the inherited prefs field at the
 * file it needs, so that field ends up on whichever file was used last. Increments read the
 * current value and write value plus one with apply(). The reset methods and hasUserSwipes touch
 * only the swipe file.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.AdConfig;

public class UserSwipePreferences extends StorageBase {

    public UserSwipePreferences(Context context) {
        super(context);
    }

    /**
     * Does not select a file first, so it prints the keys from whichever file prefs currently
     * points to; a key absent there shows 0.
     */
    @Override
    public String toString() {

        return getClass().getName() + " Object {" + System.getProperty("line.separator") +

                " adSwipes: " + prefs.getInt("adSwipes", 0) + System.getProperty("line.separator") +
                " impressions: " + prefs.getInt("impressions", 0) + System.getProperty("line.separator") +
                " screenOnImpressions: " + prefs.getInt("screenOnImpressions", 0) + System.getProperty("line.separator") +

                "}";
    }

    /**
     * Counts into the registration file, so hasUserSwipes and resetSwipeCounters neither see nor
     * clear this value.
     */
    public void recordLockScreenSwipe(){
        prefs = context.getSharedPreferences("BucketRegistrationFile", Context.MODE_PRIVATE);
        int lockScreenAdSwipes = prefs.getInt("lockScreenAdSwipes", 0);
        prefs.edit()
                .putInt("lockScreenAdSwipes", (lockScreenAdSwipes + 1))
                .apply();
    }

    /**
     * The comparison is strictly greater, so with maxExperienceCount 5 counts 0 to 5 give false
     * and the sixth increment makes it true.
     */
    public boolean isExperienceLimitReached() {
        prefs = context.getSharedPreferences("BucketRegistrationFile", Context.MODE_PRIVATE);
        int experienceCount = prefs.getInt("experienceCount", 0);
        return (experienceCount > AdConfig.maxExperienceCount);
    }

    public void incrementExperienceCount() {
        prefs = context.getSharedPreferences("BucketRegistrationFile", Context.MODE_PRIVATE);
        int experienceCount = prefs.getInt("experienceCount", 0);
        prefs.edit()
                .putInt("experienceCount", (experienceCount + 1))
                .apply();
    }

    /**
     * apply() updates the in-memory value at once, so a following getImpressions already sees the
     * new count.
     */
    public void recordImpression() {
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        int impressions = prefs.getInt("impressions", 0);
        prefs.edit()
                .putInt("impressions", (impressions + 1))
                .apply();
    }

    public void recordScreenOnImpression() {
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        int impressions = prefs.getInt("screenOnImpressions", 0);
        prefs.edit()
                .putInt("screenOnImpressions", (impressions + 1))
                .apply();
    }

    /**
     * Clears only screenOnImpressions; adSwipes and impressions keep their values.
     */
    public void resetScreenOnImpressions(){
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("screenOnImpressions", 0)
                .apply();
    }

    /**
     * True if any of the three swipe-file counters is above zero, e.g. adSwipes 0, impressions 0,
     * screenOnImpressions 1 gives true.
     */
    public boolean hasUserSwipes() {
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        int playlistAdSwipes = prefs.getInt("adSwipes", 0);
        int impressions = prefs.getInt("impressions", 0);
        int screenOnImpressions = prefs.getInt("screenOnImpressions", 0);
        return (playlistAdSwipes > 0 || impressions > 0 || screenOnImpressions > 0);
    }

    /**
     * Zeroes all three counters in one edit, so they change together; swipeTracked is left as it
     * is.
     */
    public void resetSwipeCounters() {
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("adSwipes", 0)
                .putInt("impressions", 0)
                .putInt("screenOnImpressions", 0)
                .apply();
    }

    public int getImpressions(){
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        return prefs.getInt("impressions", 0);
    }

    public int getScreenOnImpressions(){
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        return prefs.getInt("screenOnImpressions", 0);
    }

    public void setSwipeTracked(boolean state){
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        prefs.edit()
                .putBoolean("swipeTracked", state)
                .apply();
    }

    /**
     * Defaults to false until setSwipeTracked has stored a value.
     */
    public boolean isSwipeTracked(){
        prefs = context.getSharedPreferences("BucketUserSwipeFile", Context.MODE_PRIVATE);
        return prefs.getBoolean("swipeTracked", false);
    }
}
