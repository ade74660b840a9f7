/*
 * Persistent cache entry for a link-style ad, holding an image URL, a click link and a tracker
 * link, and starting AVAILABLE with empty strings. fromJson parses JSON with Gson into a temporary
 * instance and copies its fields into this one. toJson serializes this object, and Gson skips the
 * transient jsonString. setTrackerAndSave changes the tracker and persists the result through
 * save.
 */
package com.evdanex.sdk.core.cache;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Stores ad link
 */
public class LinkCacheObject extends PersistentCacheObject {

    public String image_url;
    public String click_link;
    public String tracker_link;

    public LinkCacheObject() {
        super();
        this.cacheStatus = CacheStatus.AVAILABLE;
        this.image_url = "";
        this.click_link = "";
        this.tracker_link = "";
    }

    public void fromJson(String json) {
        jsonString = json;
        Gson gson = new Gson();
        // The parsed object is a throwaway; copyFrom moves its values, including the inherited id,
        // loadingTime and type, into this instance.
        copyFrom(gson.fromJson(json, LinkCacheObject.class));
    }

    public void copyFrom(final LinkCacheObject other) {
        super.copyFrom(other);
        image_url = other.image_url;
        click_link = other.click_link;
        tracker_link = other.tracker_link;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * save feeds the new JSON back through fromJson before storing it, so the in-memory fields end
     * up matching exactly what was written.
     */
    public void setTrackerAndSave(Context context, String tracker_link) {
        this.tracker_link = tracker_link;
        save(context, toJson());
    }
}
