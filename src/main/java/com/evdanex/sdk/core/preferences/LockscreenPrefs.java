/*
 * Persists lock screen state in the LockscreenFile preferences: the wallpaper choice with its
 * file, colour and image URL, the slider type, and the timestamps and intervals that decide when
 * config polling, device-detail sending and ad waterfall refresh are due. Each getter and setter
 * re-fetches the file into the inherited prefs field before use, so that field refers to whatever
 * file the last call opened. The due checks compare the current time with a stored last time and
 * an interval in seconds. No check records a run itself, so the last-time setters must be called
 * for an interval to restart.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;
import android.graphics.Color;

import com.evdanex.sdk.core.enums.LockSliderType;
import com.evdanex.sdk.core.enums.WallpaperType;
import com.evdanex.sdk.core.util.Logger;

import java.util.Calendar;

public class LockscreenPrefs extends StorageBase {

    private final String tag = getClass().getName();

    public LockscreenPrefs(Context context) {
        super(context);
    }

    /**
     * Returns a constant true, independent of any stored value.
     */
    public boolean isSupported() {
        return true; // always supported
    }

    // ##################
    // # general stuf
    // ##################

    public void clearAll() {
        // Wipes every key in the file, including the polling timestamps. Afterwards the due checks
        // report due on their next call, isNewDay returns true and the force flag reads false.
        context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE).edit().clear().apply();
    }

    // ##################
    // # lockscreen stuf
    // ##################

    public void setSelectedWallpaperType(int selectedWallpaperType) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putInt("selectedWallpaperType", selectedWallpaperType).apply();
    }

    public int getSelectedWallpaperType() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        // Falls back to WallpaperType.UNKNOWN's id when no wallpaper type has been saved.
        return prefs.getInt("selectedWallpaperType", WallpaperType.UNKNOWN.id);
    }

    public boolean isWallpaperChanged() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getBoolean("wallpaperChanged", false);
    }

    public void setWallpaperChanged(boolean wallpaperChanged) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("wallpaperChanged", wallpaperChanged).apply();
    }

    public String getWallpaperFilename() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getString("wallpaperFilename", "");
    }

    public void setWallpaperFilename(String wallpaperFilename) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putString("wallpaperFilename", wallpaperFilename).apply();
    }

    public String getWallpaperTimeColour() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        // The colour is kept as text. The default is the decimal form of white's packed ARGB int,
        // so readers must parse it back to an int.
        return prefs.getString("wallpaperTimeColour", String.valueOf(Color.WHITE));
    }

    public void setWallpaperTimeColour(String wallpaperTimeColour) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putString("wallpaperTimeColour", wallpaperTimeColour).apply();
    }

    public String getWallpaperImageUrl() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getString("wallpaperImageUrl", "");
    }

    public void setWallpaperImageUrl(String wallpaperImageUrl) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putString("wallpaperImageUrl", wallpaperImageUrl).apply();
    }

    // ##################
    // # polling stuff
    // ##################

    public void setForceConfigUpdateTimestamp(long currentPollingTimestamp) {
        // Raises the forceConfigUpdate flag whenever the given timestamp differs from the one
        // saved last, then saves the new one. On first use the saved value is 0, so any nonzero
        // timestamp raises the flag; sending the same value twice raises it only once. The flag
        // stays set until clearForceConfigUpdate is called.
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        long savedTimestamp = prefs.getLong("forceConfigUpdateTimestamp", 0);

        if (savedTimestamp != currentPollingTimestamp) {
            prefs.edit().putBoolean("forceConfigUpdate", true).apply();
        }

        // Update timestamp whether forceConfigUpdate is true or false.
        prefs.edit().putLong("forceConfigUpdateTimestamp", currentPollingTimestamp).apply();
    }

    public void clearForceConfigUpdate() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("forceConfigUpdate", false).apply();
    }

    public boolean isForceConfigUpdate() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getBoolean("forceConfigUpdate", false);
    }

    private long getConfigPollingTime() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getLong("configPollingTime", 0);
    }

    public void setConfigPollingTime(long configPollingTime) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("configPollingTime", configPollingTime).apply();
    }

    private long getLastConfigPollingTime() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getLong("lastConfigPollingTime", 0);
    }

    public void setLastConfigPollingTime(long lastConfigPollingTime) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("lastConfigPollingTime", lastConfigPollingTime).apply();
    }

    /**
     * True when the current year or day of year is larger than that of the last config polling
     * time, both read in the device's default time zone. With no polling time saved, the stored 0
     * falls in an earlier year, so the result is true. For example, a last poll on day 120 and now
     * day 121 of the same year gives true; the same day gives false.
     */
    public boolean isNewDay() {
        Calendar currentTime = Calendar.getInstance();
        Calendar lastPollingTime = Calendar.getInstance();
        lastPollingTime.setTimeInMillis(getLastConfigPollingTime());

        boolean firstPollingOfTheDay = currentTime.get(Calendar.YEAR) > lastPollingTime.get(Calendar.YEAR) ||
                currentTime.get(Calendar.DAY_OF_YEAR) > lastPollingTime.get(Calendar.DAY_OF_YEAR);

        return firstPollingOfTheDay;
    }

    public boolean isConfigPollingDue() {
        long timeNow = System.currentTimeMillis();
        long lastPollingTime = getLastConfigPollingTime();
        long checkInterval = getConfigPollingTime();

        // Elapsed seconds are truncated by integer division and compared strictly. With a
        // 300-second interval, exactly 300 seconds after the last poll is not yet due, while 301
        // is. A last time that was never saved reads 0, so the elapsed value is huge and polling
        // is due.
        long secondsSinceLastPollingTime = (timeNow - lastPollingTime) / 1000; // seconds elapsed
        boolean isDue = false;
        if (secondsSinceLastPollingTime > checkInterval) {
            isDue = true;
        } else {
            Logger.logDebug(tag, String.valueOf(secondsSinceLastPollingTime) + " secs since last general config polling (" +
                    String.valueOf(checkInterval) + " sec check interval)");
        }
        return isDue;
    }

    public void setSendDetailsInterval(long sendDetailsInterval) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("sendDetailsInterval", sendDetailsInterval).apply();
    }

    /**
     * Uses the same strict seconds comparison as isConfigPollingDue. The last-send time comes from
     * the lastSendDetailsInterval key and the interval from sendDetailsInterval. With no interval
     * saved it reads 0, so the call becomes due once one full second has passed since the last
     * send.
     */
    public boolean isUserDeviceDetailsDue() {
        long timeNow = System.currentTimeMillis();
        long lastTime = getLastSendDetailsInterval();
        long interval = getSendDetailsInterval();

        long secondsSincelastCheckTime = (timeNow - lastTime) / 1000;
        boolean isDue = false;
        if (secondsSincelastCheckTime > interval) {
            isDue = true;
        } else {
            Logger.logDebug(tag, String.valueOf(secondsSincelastCheckTime) + " secs since last user device detail call (" +
                    String.valueOf(interval) + " sec check interval)");
        }
        return isDue;
    }

    private long getSendDetailsInterval() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getLong("sendDetailsInterval", 0);
    }

    private long getLastSendDetailsInterval() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getLong("lastSendDetailsInterval", 0);
    }

    public void setLastSendDetailsInterval(long lastSendDetailsInterval) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("lastSendDetailsInterval", lastSendDetailsInterval).apply();
    }

    // ##################
    // # ad waterfall stuff
    // ##################

    public void resetAdWaterfallUpdate() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("forceAdWaterfallUpdate", false).apply();
    }

    private long getAdWaterfallUpdateTime() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getLong("adWaterfallUpdateTime", 0);
    }

    public void setAdWaterfallUpdateTime(long adWaterfallUpdateTime) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("adWaterfallUpdateTime", adWaterfallUpdateTime).apply();
    }

    public void setAdWaterfallUpdateInterval(long adWaterfallUpdateInterval) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putLong("adWaterfallUpdateInterval", adWaterfallUpdateInterval).apply();
    }

    private int getAdWaterfallDwellSeconds() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        return prefs.getInt("adWaterfallDwellSeconds", 120);
    }

    /**
     * The value is stored as a count of seconds, and isAdWaterfallUpdateDue reads it back as
     * seconds.
     */
    public void setAdWaterfallDwellSeconds(int adWaterfallDwellMinutes) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putInt("adWaterfallDwellSeconds", adWaterfallDwellMinutes).apply();
    }

    /**
     * Due when more whole seconds than the dwell value have passed since adWaterfallUpdateTime.
     * The dwell defaults to 120, so after a saved update time it becomes due 121 seconds later;
     * with no update time saved it is due at once.
     */
    public boolean isAdWaterfallUpdateDue() {
        long timeNow = System.currentTimeMillis();
        long lastTime = getAdWaterfallUpdateTime();
        int interval = getAdWaterfallDwellSeconds();

        long secondsSincelastCheckTime = (timeNow - lastTime) / 1000;
        return secondsSincelastCheckTime > interval;
    }

    // ##################
    // # slider
    // ##################

    public int getSliderType() {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        // Defaults to the swipe-to-unlock slider's id when none has been saved.
        return prefs.getInt("sliderType", LockSliderType.SWIPE_TO_UNLOCK.id);
    }

    public void setSliderType(int sliderType) {
        prefs = context.getSharedPreferences("LockscreenFile", Context.MODE_PRIVATE);
        prefs.edit().putInt("sliderType", sliderType).apply();
    }

}
