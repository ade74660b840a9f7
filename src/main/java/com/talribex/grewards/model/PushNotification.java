/*
 * Mutable holder of nine values: the six that ClickPushNotif carries, plus flag, isAddedAccount
 * and isFromNotif. All nine go in through one constructor, and each has a setter, so any code
 * holding a reference can change them after construction. Unlike the Gson response classes here,
 * it has no @Expose fields and no no-argument constructor, so every instance is built through this
 * constructor.
 */
package com.talribex.grewards.model;

import com.talribex.grewards.enums.HomeTab;

public class PushNotification {
    private HomeTab pushNotifTypeEnum;
    private String objectId;
    private String messageId;
    private boolean isForeground;
    private String target_mobile;
    private String points;
    private boolean flag;
    private boolean isAddedAccount;
    private boolean isFromNotif;

    /**
     * Four of the nine parameters are booleans: isForeground is fourth, and flag, isAddedAccount
     * and isFromNotif are the last three. Swapping boolean arguments still compiles, so callers
     * must keep this order by hand.
     */
    public PushNotification(HomeTab pushNotifTypeEnum, String objectId, String messageId, boolean isForeground, String target_mobile, String points, boolean flag, boolean isAddedAccount, boolean isFromNotif) {
        this.pushNotifTypeEnum = pushNotifTypeEnum;
        this.objectId = objectId;
        this.messageId = messageId;
        this.isForeground = isForeground;
        this.target_mobile = target_mobile;
        this.points = points;
        this.flag = flag;
        this.isAddedAccount = isAddedAccount;
        this.isFromNotif = isFromNotif;
    }

    public HomeTab getPushNotifTypeEnum() {
        return pushNotifTypeEnum;
    }

    public void setPushNotifTypeEnum(HomeTab pushNotifTypeEnum) {
        this.pushNotifTypeEnum = pushNotifTypeEnum;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isForeground() {
        return isForeground;
    }

    /**
     * The setter names drop the "is" prefix (setForeground, setAddedAccount, setFromNotif), while
     * the matching getters keep it.
     */
    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public String getTarget_mobile() {
        return target_mobile;
    }

    public void setTarget_mobile(String target_mobile) {
        this.target_mobile = target_mobile;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isAddedAccount() {
        return isAddedAccount;
    }

    public void setAddedAccount(boolean addedAccount) {
        isAddedAccount = addedAccount;
    }

    public boolean isFromNotif() {
        return isFromNotif;
    }

    public void setFromNotif(boolean fromNotif) {
        isFromNotif = fromNotif;
    }
}
