package com.talribex.grewards.model.help_and_support;

import com.google.gson.annotations.Expose;

/**
 * One help and support entry; slug names it in the details, email and report requests.
 */
public class HelpAndSupportData {
    @Expose
    String title;

    @Expose
    String slug;

    /**
     * Null when the reply omits content, as Gson leaves missing fields unset.
     */
    @Expose
    ContentData content;

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public ContentData getContent() {
        return content;
    }
}
