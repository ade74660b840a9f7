package com.talribex.grewards.model.walkthrough;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One walkthrough page: an image or a video, told apart by the URL's extension.
 */
public class WalkThrough implements Serializable {

    /**
     * The only field; its extension decides image or video.
     */
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
