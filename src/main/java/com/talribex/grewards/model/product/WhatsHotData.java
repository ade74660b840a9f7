/*
 * Plain mutable holder with no Gson annotations, filled through its setters. WhatsHotListAdapter
 * reads image and name for each row, skips the poster when image is empty, and hands the whole
 * object to its click listener.
 */
package com.talribex.grewards.model.product;

/**
 * One row of the "what's hot" list, built from a dashboard data set.
 */
public class WhatsHotData {
    private String image;
    private String name;
    private String uuid;
    private String type;
    private String url;
    private String deepLinkId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeepLinkId() {
        return deepLinkId;
    }

    public void setDeepLinkId(String deepLinkId) {
        this.deepLinkId = deepLinkId;
    }
}
