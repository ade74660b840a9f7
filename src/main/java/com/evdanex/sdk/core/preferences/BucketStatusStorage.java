/*
 * Reads and writes two values in the "BucketStatusFile" preferences: a time colour string, which
 * has a fixed default when unset, and a flag for whether an ad is currently showing, which
 * defaults to false.
 */
package com.evdanex.sdk.core.preferences;

import android.content.Context;

public class BucketStatusStorage extends StorageBase {
    public BucketStatusStorage(Context context) {
        super(context);
    }

    public String getCurrentTimeColour() {
        this.prefs = this.context.getSharedPreferences("BucketStatusFile", Context.MODE_PRIVATE);
        return this.prefs.getString("currentTimeColour", "FFFFFF");
    }

    public boolean getCurrentlyShowingAnAd() {
        this.prefs = this.context.getSharedPreferences("BucketStatusFile", Context.MODE_PRIVATE);
        return this.prefs.getBoolean("currentlyShowingAnAd", false);
    }

    public void setCurrentlyShowingAnAd(boolean bln) {
        this.prefs = this.context.getSharedPreferences("BucketStatusFile", Context.MODE_PRIVATE);
        this.prefs.edit().putBoolean("currentlyShowingAnAd", bln).apply();
    }
}
