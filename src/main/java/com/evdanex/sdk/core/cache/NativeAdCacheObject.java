/*
 * Lockscreen native ad entry that extends the link entry with completion and start tracker links,
 * info text, an info icon URL, and a list of localized details read from the JSON key "fields".
 * fromJson and toJson are overridden so that Gson builds and writes this subclass. The copyFrom
 * overload copies the extra fields after the inherited ones.
 */
package com.evdanex.sdk.core.cache;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.evdanex.sdk.core.model.LocalizedDetails;

import java.util.LinkedList;
import java.util.List;

/**
 * Native ad item with its settings (to show on lockscreen)
 */
public class NativeAdCacheObject extends LinkCacheObject {

    public String completion_link;
    public String start_tracker_link;
    public String info_text;
    public String info_icon_url;

    @SerializedName("fields")
    public List<LocalizedDetails> fields;

    /**
     * The implicit super() has already set AVAILABLE and the empty link strings, so only the
     * native-specific defaults are set here.
     */
    public NativeAdCacheObject() {
        this.completion_link = "";
        this.start_tracker_link = "";
        this.info_text = "";
        this.info_icon_url = "";
        this.fields = new LinkedList<LocalizedDetails>();
    }

    @Override
    public void fromJson(String json) {
        jsonString = json;
        Gson gson = new Gson();
        // The static type NativeAdCacheObject picks the copyFrom overload below, which chains up
        // to the link-level copy.
        copyFrom(gson.fromJson(json, NativeAdCacheObject.class));
    }

    public void copyFrom(final NativeAdCacheObject other) {
        super.copyFrom(other);
        completion_link = other.completion_link;
        start_tracker_link = other.start_tracker_link;
        info_text = other.info_text;
        info_icon_url = other.info_icon_url;
        // The list is shared by reference with the parsed instance, not copied.
        fields = other.fields;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
