/*
 * Reads and writes wake lock settings in the WakelockConfigurationFile SharedPreferences file, one
 * getter and setter per key. Each method reselects that file on the inherited prefs field before
 * use. Defaults apply while a key has never been set: inactive, both sleep values 0, and a sleep
 * window from "22:00:00" to "08:00:00".
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

public class WakelockPreferences extends StorageBase {

    public WakelockPreferences(Context c) {
        super(c);
    }

    /**
     * False until setActive(true) has been stored.
     */
    public boolean isActive(){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        return prefs.getBoolean("active", false);
    }

    public void setActive(boolean active){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        prefs.edit()
                .putBoolean("active", active)
                .apply();
    }

    /**
     * Returns 0 when nothing has been stored, and the setters accept any int, so callers cannot
     * tell an unset value from an explicit 0.
     */
    public int getMinSleepSec(){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        return prefs.getInt("minSleepSec", 0);
    }

    public void setMinSleepSec(int minSleepSec){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("minSleepSec", minSleepSec)
                .apply();
    }

    public int getSleepSec(){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        return prefs.getInt("sleepSec", 0);
    }

    public void setSleepSec(int sleepSec){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("sleepSec", sleepSec)
                .apply();
    }

    /**
     * Returned as stored text with no parsing; the default start "22:00:00" is later than the
     * default end "08:00:00", so the default window runs past midnight.
     */
    public String getSleepStart(){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        return prefs.getString("sleepStart", "22:00:00");
    }

    /**
     * Stores the string as given without checking its format, so a later read returns exactly this
     * text.
     */
    public void setSleepStart(String sleepStart){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("sleepStart", sleepStart)
                .apply();
    }

    public String getSleepEnd(){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        return prefs.getString("sleepEnd", "08:00:00");
    }

    /**
     * Written with apply(), so the new end is visible to getSleepEnd at once while the disk write
     * happens later.
     */
    public void setSleepEnd(String sleepEnd){
        prefs = context.getSharedPreferences("WakelockConfigurationFile", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("sleepEnd", sleepEnd)
                .apply();
    }
}
