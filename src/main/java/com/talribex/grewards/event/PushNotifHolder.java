/*
 * Wraps one ClickPushNotif model for delivery as an event payload.
 */
package com.talribex.grewards.event;

import com.talribex.grewards.model.ClickPushNotif;

public class PushNotifHolder {

    private ClickPushNotif pushNotif;

    public PushNotifHolder(ClickPushNotif pushNotif){
        this.pushNotif = pushNotif;
    }

    public ClickPushNotif getPushNotif() {
        return pushNotif;
    }
}
