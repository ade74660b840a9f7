/*
 * Keeps a rolling history of up to 20 premium link ads. The write position is stored as numEntries
 * in "ContentFile". The ad fields go to "PremiumAdsContentFileHistory" under keys with the slot
 * index appended. Each save wraps the position modulo 20, so the oldest slot is overwritten.
 * "ContentFile" also holds a flag about cleaning old cached files.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

import com.evdanex.sdk.core.cache.LinkCacheObject;

public class PremiumAdsStorage extends StorageBase {
    public PremiumAdsStorage(Context context) {
        super(context);
    }

    public int getNumEntries() {
        this.prefs = this.context.getSharedPreferences("ContentFile", Context.MODE_PRIVATE);
        return this.prefs.getInt("numEntries", 0);
    }

    private void setNumEntries(int numEntries) {
        this.prefs = this.context.getSharedPreferences("ContentFile", Context.MODE_PRIVATE);
        this.prefs.edit().putInt("numEntries", numEntries).apply();
    }

    public void saveAd(LinkCacheObject ad) {
        // Example: a stored count of 19 writes slot 19 and stores 0, so the next save overwrites
        // slot 0.
        int numEntries = this.getNumEntries() % 20;
        // The count is read from "ContentFile" before switching files; setNumEntries then rebinds
        // to "ContentFile" to store the new position.
        this.prefs = this.context.getSharedPreferences("PremiumAdsContentFileHistory", Context.MODE_PRIVATE);
        this.prefs.edit().putString("adId" + String.valueOf(numEntries), ad.id).apply();
        this.prefs.edit().putInt("priority" + String.valueOf(numEntries), ad.priority).apply();
        this.prefs.edit().putString("image_url" + String.valueOf(numEntries), ad.image_url).apply();
        this.prefs.edit().putString("click_link" + String.valueOf(numEntries), ad.click_link).apply();
        this.prefs.edit().putString("tracker_link" + String.valueOf(numEntries), ad.tracker_link).apply();
        this.prefs.edit().putLong("loadingTime" + String.valueOf(numEntries), ad.loadingTime).apply();
        this.prefs.edit().putInt("timeout" + String.valueOf(numEntries), ad.timeout).apply();
        this.prefs.edit().putBoolean("track_on_download" + String.valueOf(numEntries), ad.track_on_download).apply();
        this.setNumEntries((numEntries + 1) % 20);
    }

    public String getAdId(int id) {
        this.prefs = this.context.getSharedPreferences("PremiumAdsContentFileHistory", Context.MODE_PRIVATE);
        // The argument is a slot index from 0 to 19, not an ad id; a slot that was never written
        // returns the default.
        return this.prefs.getString("adId" + String.valueOf(id), "");
    }

    public void setCleanOldCachedFiles(boolean bln) {
        this.prefs = this.context.getSharedPreferences("ContentFile", Context.MODE_PRIVATE);
        this.prefs.edit().putBoolean("cleanOldCachedFiles", bln).apply();
    }

    public boolean getCleanOldCachedFiles() {
        this.prefs = this.context.getSharedPreferences("ContentFile", Context.MODE_PRIVATE);
        // Defaults to true until a value has been set.
        return this.prefs.getBoolean("cleanOldCachedFiles", true);
    }
}
