/*
 * Stores ad waterfall configs in the "AdWaterfallFile" preferences as numbered slots. Each field
 * has its own key with the slot index appended, and a numEntries counter tracks the slots.
 * saveEntry writes at the current count and then raises it, so saves append, and clearAll is
 * needed to replace the list. loadEntries rebuilds every slot but keeps each config only when a
 * random roll from 0 to 100 is at or below its percentage, so two calls can return different
 * lists.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.cache.CacheConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared Preferences for storing ad types and order
 * <p/>
 */
public class AdWaterfallStorage extends StorageBase {

    /**
     * Both bounds are inclusive in randomInt, giving 101 possible rolls.
     */
    private final int minPercentage = 0;
    private final int maxPercentage = 100;

    public AdWaterfallStorage(Context context) {
        super(context);
    }

    public void clearAll() {
        // Every method rebinds prefs to this file before use, because the handle in StorageBase is
        // shared and not fixed at construction.
        this.prefs = this.context.getSharedPreferences("AdWaterfallFile", Context.MODE_PRIVATE);
        this.prefs.edit().clear().apply();
    }

    public int getNumEntries() {
        this.prefs = this.context.getSharedPreferences("AdWaterfallFile", Context.MODE_PRIVATE);
        return this.prefs.getInt("numEntries", 0);
    }

    private void setNumEntries(int numEntries) {
        this.prefs = this.context.getSharedPreferences("AdWaterfallFile", Context.MODE_PRIVATE);
        this.prefs.edit().putInt("numEntries", numEntries).apply();
    }

    public void saveEntries(List<CacheConfig> configs) {
        this.prefs = this.context.getSharedPreferences("AdWaterfallFile", Context.MODE_PRIVATE);
        // Trace from an empty file with two configs: saveEntry writes slot 0 and sets the count to
        // 1, the local count also becomes 1; then slot 1 is written and both reach 2. The count
        // stays in step.
        int numEntries = this.getNumEntries();
        for (CacheConfig config : configs) {
            this.saveEntry(config);
            numEntries += 1;
            this.setNumEntries(numEntries);
        }
    }

    public void saveEntry(CacheConfig config) {
        this.prefs = this.context.getSharedPreferences("AdWaterfallFile", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once, so this read sees counts written by
        // earlier saves even before they reach disk.
        int numEntries = this.getNumEntries();
        this.prefs.edit().putInt("id" + String.valueOf(numEntries), config.id).apply();
        this.prefs.edit().putInt("sourceId" + String.valueOf(numEntries), config.sourceId).apply();
        this.prefs.edit().putInt("adTypeId" + String.valueOf(numEntries), config.adTypeId).apply();
        this.prefs.edit().putString("siteId" + String.valueOf(numEntries), config.siteId).apply();
        this.prefs.edit().putInt("priority" + String.valueOf(numEntries), config.priority).apply();
        this.prefs.edit().putInt("percentage" + String.valueOf(numEntries), config.percentage).apply();
        this.prefs.edit().putInt("timeout" + String.valueOf(numEntries), config.timeoutSeconds).apply();
        this.prefs.edit().putBoolean("realtime" + String.valueOf(numEntries), config.realtime).apply();
        this.prefs.edit().putBoolean("wifiOnly" + String.valueOf(numEntries), config.wifiOnly).apply();
        this.prefs.edit().putInt("noWifiCap" + String.valueOf(numEntries), config.noWifiCap).apply();
        this.setNumEntries(numEntries + 1);
    }

    private int randomPercentage() {
        return this.randomInt(this.minPercentage, this.maxPercentage);
    }

    private int randomInt(int min, int max) {
        // Math.random is in [0,1), so the product with 101 truncates to 0..100; for example 0.999
        // * 101 = 100.9, which gives 100.
        return (int)(Math.random() * (max - min + 1)) + min;
    }

    public List<CacheConfig> loadEntries() {
        List<CacheConfig> arrayList = new ArrayList<>();
        this.prefs = this.context.getSharedPreferences("AdWaterfallFile", Context.MODE_PRIVATE);
        for(int i = 0; i < this.getNumEntries(); ++i) {
            // Fields missing for a slot fall back to defaults: zero for numbers, false for the
            // flags and -1 for noWifiCap.
            CacheConfig config = CacheConfig.create(this.prefs.getInt("id" + String.valueOf(i), 0), this.prefs.getInt("sourceId" + String.valueOf(i), 0), this.prefs.getInt("adTypeId" + String.valueOf(i), 0), this.prefs.getString("siteId" + String.valueOf(i), ""), this.prefs.getInt("priority" + String.valueOf(i), 0), this.prefs.getInt("percentage" + String.valueOf(i), 0), this.prefs.getInt("timeout" + String.valueOf(i), 0), this.prefs.getBoolean("realtime" + String.valueOf(i), false), this.prefs.getBoolean("wifiOnly" + String.valueOf(i), false), this.prefs.getInt("noWifiCap" + String.valueOf(i), -1));
            // Example: a percentage of 50 keeps the entry on rolls 0..50, which is 51 of 101
            // outcomes. At 100 it is always kept, and at 0 only on a roll of 0.
            if(this.randomPercentage() <= config.percentage) {
                arrayList.add(config);
            }
        }
        return arrayList;
    }
}
