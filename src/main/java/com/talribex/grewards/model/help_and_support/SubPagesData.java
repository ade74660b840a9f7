/*
 * A title and content pair read by Gson, each null when its key is absent from the JSON.
 */
package com.talribex.grewards.model.help_and_support;

import com.google.gson.annotations.Expose;

public class SubPagesData {

    @Expose
    String title;

    @Expose
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
