/*
 * Holds per-user settings: lockscreen and pin flags, the stored user_pin string, a push
 * notification flag and a message count.
 */
package com.talribex.grewards.model.registered_user;

public class Setting {
    private boolean enable_lockscreen;
    private boolean set_pin;
    private String user_pin;
    private boolean push_notif;
    /**
     * Stays 0 unless set; nothing in this class updates it.
     */
    private int message_count;

    public boolean isPush_notif() {
        return push_notif;
    }

    public boolean isSet_pin() {
        return set_pin;
    }

    public boolean isEnable_lockscreen() {
        return enable_lockscreen;
    }

    public String getUser_pin() {
        return user_pin;
    }

    public int getMessage_count() {
        return message_count;
    }
}
