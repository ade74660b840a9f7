/*
 * One contact entry read by Gson: url, text, image, telno1, telno2 and app_id. Any key absent from
 * the JSON leaves its field null, and there are no setters to fill it later.
 */
package com.talribex.grewards.model.help_and_support;

import com.google.gson.annotations.Expose;

public class ContactData {

    @Expose
    String url;

    @Expose
    String text;

    @Expose
    String image;

    @Expose
    String telno1;

    @Expose
    String telno2;

    @Expose
    String app_id;

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getTelno1() {
        return telno1;
    }

    public String getTelno2() {
        return telno2;
    }

    public String getApp_id() {
        return app_id;
    }
}
