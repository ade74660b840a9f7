/*
 * Video ad entry that extends the link entry with a video URL, completion and start tracker links,
 * info text, an info icon URL, and a time_tracker list of PrioritizedItem. It follows the same
 * pattern as the other link entries: Gson parses into a temporary VideoAdCacheObject, and copyFrom
 * moves the fields into this one. toJson writes the full subclass.
 */
package com.evdanex.sdk.core.cache;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

/**
 * Video ad item with its settings
 */
public class VideoAdCacheObject extends LinkCacheObject {

    public String video_url;
    public String completion_link;
    public String start_tracker_link;
    public String info_text;
    public String info_icon_url;
    /**
     * The annotation gives the same JSON key as the field name, so renaming the field does not
     * change the stored format.
     */
    @SerializedName("time_tracker")
    public List<PrioritizedItem> time_tracker;

    public VideoAdCacheObject() {
        this.video_url = "";
        this.completion_link = "";
        this.start_tracker_link = "";
        this.info_text = "";
        this.info_icon_url = "";
        this.time_tracker = new LinkedList<PrioritizedItem>();
    }

    @Override
    public void fromJson(String json) {
        jsonString = json;
        Gson gson = new Gson();
        copyFrom(gson.fromJson(json, VideoAdCacheObject.class));
    }

    /**
     * Picked by fromJson's static type; it chains through the link, persistent and base copies
     * before setting the video fields.
     */
    public void copyFrom(final VideoAdCacheObject other) {
        super.copyFrom(other);
        video_url = other.video_url;
        completion_link = other.completion_link;
        start_tracker_link = other.start_tracker_link;
        info_text = other.info_text;
        info_icon_url = other.info_icon_url;
        // The list is shared by reference with the parsed instance, not copied.
        time_tracker = other.time_tracker;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
