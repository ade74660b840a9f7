/*
 * Models one push notification message: its text, subject, type, time-ago text, uuid, an active
 * flag, icon, image, thumbnail, target mobile, points and a nested Data object.
 */
package com.talribex.grewards.model.push_notif;

import com.talribex.grewards.model.product.Data;
import com.google.gson.annotations.Expose;

public class PushNotifData {
    @Expose
    String message;

    @Expose
    String type;

    @Expose
    String time_ago;

    @Expose
    String uuid;

    @Expose
    boolean active;

    @Expose
    String icon;

    @Expose
    String subject;

    @Expose
    String target_mobile;

    /**
     * Nested Data object; null when the message carries none.
     */
    @Expose
    Data object;

    @Expose
    int points;

    @Expose
    String image;

    @Expose
    String thumbnail;

    /**
     * Returns the uuid field; the class has no getter named getUuid.
     */
    public String getMessageId() {
        return uuid;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getTimeAgo() {
        return time_ago;
    }

    public boolean isActive() {
        return active;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Data getObject() {
        return object;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The only setter in the class, so active is the one field callers can change after parsing.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public String getTarget_mobile() {
        return target_mobile;
    }

    public int getPoints() {
        return points;
    }
}
