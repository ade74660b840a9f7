/*
 * Cache entry persisted to PremiumAdCachePrefs as a raw JSON string plus metadata. save first
 * parses the JSON into this object through the subclass's fromJson, then writes type, priority,
 * timeout, loadingTime and the string itself. restore reads the stored string back through
 * fromJson. clearStored wipes the store.
 */
package com.evdanex.sdk.core.cache;

import android.content.Context;

import com.evdanex.sdk.core.preferences.PremiumAdCachePrefs;

abstract public class PersistentCacheObject extends CacheObject {

    public String id;
    public boolean track_on_download;
    /**
     * transient keeps Gson from serializing the raw JSON inside toJson output.
     */
    public transient String jsonString;

    public PersistentCacheObject() {
        super();
        this.jsonString = "";
        this.id = "";
        this.track_on_download = false;

    }

    public void save(Context context, String json) {
        PremiumAdCachePrefs store = new PremiumAdCachePrefs(context);
        // Parsing first means the metadata stored next comes from the JSON itself, not from
        // whatever this object held before.
        fromJson(json);
        store.setType(type);
        store.setPriority(priority);
        store.setTimeout(timeout);
        store.setLoadingTime(loadingTime);
        store.setJson(json);
    }

    abstract public void fromJson(String json);

    public void restore(Context context) {
        PremiumAdCachePrefs store = new PremiumAdCachePrefs(context);
        fromJson(store.getJson());
    }

    /**
     * loadingTime is copied too, so a restored entry keeps its original load time instead of the
     * moment it was restored.
     */
    public void copyFrom(final LinkCacheObject other) {
        super.copyFrom(other);
        this.id = other.id;
        this.loadingTime = other.loadingTime;
        this.track_on_download = other.track_on_download;
    }

    static public void clearStored(Context context) {
        PremiumAdCachePrefs store = new PremiumAdCachePrefs(context);
        store.clearAll();
    }

}
