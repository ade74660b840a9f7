/*
 * Promo details read by Gson: nine String fields, all exposed, with getters only. Because every
 * field is a String, Java serialization of an instance needs no other type to be Serializable.
 * points and expiration stay raw text and are not parsed here. getSendTo() reads the send_to key.
 */
package com.talribex.grewards.model.dashboard;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PromoData implements Serializable {
    @Expose
    String uuid;
    @Expose
    String name;
    @Expose
    String description;
    @Expose
    String keyword;
    @Expose
    String thumbnail;
    @Expose
    String image;
    @Expose
    String points;
    @Expose
    String expiration;
    @Expose
    String send_to;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    public String getPoints() {
        return points;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSendTo() {
        return send_to;
    }
}
