/*
 * Holds six values that are set once by the constructor and read back through getters. There are
 * no setters, so an instance cannot change after construction. Its fields are the same as the
 * first six constructor parameters of PushNotification, which adds three booleans and setters on
 * top.
 */
package com.talribex.grewards.model;

import com.talribex.grewards.enums.HomeTab;

public class ClickPushNotif {
    private HomeTab pushNotifTypeEnum;
    private String objectId;
    private String messageId;
    private boolean isForeground;
    private String target_mobile;
    /**
     * points is a String, not a number, so no numeric format is checked here and callers must
     * parse it before doing arithmetic.
     */
    private String points;

    public ClickPushNotif(HomeTab pushNotifTypeEnum, String objectId, String messageId, boolean isForeground, String target_mobile, String points) {
        this.pushNotifTypeEnum = pushNotifTypeEnum;
        this.objectId = objectId;
        this.messageId = messageId;
        this.isForeground = isForeground;
        this.target_mobile = target_mobile;
        this.points = points;
    }

    public HomeTab getPushNotifTypeEnum() {
        return pushNotifTypeEnum;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getMessageId() {
        return messageId;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public String getTarget_mobile() {
        return target_mobile;
    }

    public String getPoints() {
        return points;
    }
}
