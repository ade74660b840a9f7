/*
 * Holds a reply's status flag and a message count; the count stays 0 if the reply omits it.
 */
package com.talribex.grewards.model.push_notif;

import com.google.gson.annotations.Expose;

public class MessageCountResponse {
    @Expose
    boolean status;

    @Expose
    int count;

    public boolean getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
