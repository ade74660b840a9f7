/*
 * Stores a list of CacheConfig entries in the RealTimeAdWaterfallFile preferences as flat keys,
 * one per field with the entry's index appended (id0, sourceId0, id1 and so on), plus a numEntries
 * count. saveEntry appends at index numEntries and then raises the count, and saveEntries appends
 * each element in order. getEntries rebuilds the list from index 0 up to the count. Saving never
 * overwrites existing entries, so replacing the list requires clearAll first.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.cache.CacheConfig;

import java.util.ArrayList;
import java.util.List;

public class RealTimeWaterfallPrefs extends StorageBase {

    public RealTimeWaterfallPrefs(Context context) {
        super(context);
    }

    public void clearAll() {
        prefs = context.getSharedPreferences("RealTimeAdWaterfallFile", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public int getNumEntries() {
        prefs = context.getSharedPreferences("RealTimeAdWaterfallFile", Context.MODE_PRIVATE);
        return prefs.getInt("numEntries", 0);
    }

    private void setNumEntries(int numEntries) {
        prefs = context.getSharedPreferences("RealTimeAdWaterfallFile", Context.MODE_PRIVATE);
        prefs.edit().putInt("numEntries", numEntries).apply();
    }

    /**
     * Appends after any entries already stored, and the local count mirrors what saveEntry writes.
     * Starting at 2 with two entries, saveEntry writes index 2 and sets 3, the local becomes 3 and
     * is written again, then index 3 is written and the count ends at 4.
     */
    public void saveEntries(List<CacheConfig> entries) {
        prefs = context.getSharedPreferences("RealTimeAdWaterfallFile", Context.MODE_PRIVATE);
        int numEntries = getNumEntries();
        for (CacheConfig entry : entries) {
            saveEntry(entry);
            numEntries++;
            setNumEntries(numEntries);
        }
    }

    public void saveEntry(CacheConfig entry) {
        prefs = context.getSharedPreferences("RealTimeAdWaterfallFile", Context.MODE_PRIVATE);
        int numEntries = getNumEntries();

        // Each field is stored under its own name. getEntries must read them back in the same
        // order of create arguments.
        prefs.edit().putInt("id" + String.valueOf(numEntries), entry.id).apply();
        prefs.edit().putInt("sourceId" + String.valueOf(numEntries), entry.sourceId).apply();
        prefs.edit().putInt("adTypeId" + String.valueOf(numEntries), entry.adTypeId).apply();
        prefs.edit().putString("siteId" + String.valueOf(numEntries), entry.siteId).apply();
        prefs.edit().putInt("priority" + String.valueOf(numEntries), entry.priority).apply();
        prefs.edit().putInt("percentage" + String.valueOf(numEntries), entry.percentage).apply();
        prefs.edit().putInt("timeout" + String.valueOf(numEntries), entry.timeoutSeconds).apply();
        prefs.edit().putBoolean("realtime" + String.valueOf(numEntries), entry.realtime).apply();
        prefs.edit().putBoolean("wifiOnly" + String.valueOf(numEntries), entry.wifiOnly).apply();
        prefs.edit().putInt("noWifiCap" + String.valueOf(numEntries), entry.noWifiCap).apply();

        // The count is raised only after all fields are written, so the new index becomes visible
        // to getEntries only once its fields are in place.
        setNumEntries(numEntries + 1);
    }

    public List<CacheConfig> getEntries() {
        List<CacheConfig> entries = new ArrayList<>();
        prefs = context.getSharedPreferences("RealTimeAdWaterfallFile", Context.MODE_PRIVATE);

        for (int i = 0; i < getNumEntries(); i++) {
            // Missing fields fall back to 0, an empty string or false, except noWifiCap, which
            // falls back to -1.
            CacheConfig entry = CacheConfig.create(
                    prefs.getInt("id" + String.valueOf(i), 0),
                    prefs.getInt("sourceId" + String.valueOf(i), 0),
                    prefs.getInt("adTypeId" + String.valueOf(i), 0),
                    prefs.getString("siteId" + String.valueOf(i), ""),
                    prefs.getInt("priority" + String.valueOf(i), 0),
                    prefs.getInt("percentage" + String.valueOf(i), 0),
                    prefs.getInt("timeout" + String.valueOf(i), 0),
                    prefs.getBoolean("realtime" + String.valueOf(i), false),
                    prefs.getBoolean("wifiOnly" + String.valueOf(i), false),
                    prefs.getInt("noWifiCap" + String.valueOf(i), -1)
            );
            // i equals the list size on each pass, so this insert appends.
            entries.add(i, entry);
        }

        return entries;
    }

}
