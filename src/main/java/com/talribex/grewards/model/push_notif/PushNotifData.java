package com.talribex.grewards.model.push_notif;

import com.talribex.grewards.model.product.Data;
import com.google.gson.a.a_2;

/**
 * One push notification message; getMessageId returns the uuid field.
 */
public class PushNotifData {
    @a_2
    String message;

    @a_2
    String type;

    @a_2
    String time_ago;

    @a_2
    String uuid;

    /**
     * The only field with a setter, so it can change after parsing.
     */
    @a_2
    boolean active;

    @a_2
    String icon;

    @a_2
    String subject;

    @a_2
    String target_mobile;

    /**
     * Data reuses the product model, so a message can carry a reward object.
     */
    @a_2
    Data object;

    /**
     * Defaults to 0 when the payload omits it.
     */
    @a_2
    int points;

    @a_2
    String image;

    @a_2
    String thumbnail;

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
