package com.talribex.grewards.model.push_notif;

import com.google.gson.a.a_2;

/**
 * Unread message count; count is 0 when the payload omits it.
 */
public class MessageCountResponse {
    @a_2
    boolean status;

    @a_2
    int count;

    public boolean getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
