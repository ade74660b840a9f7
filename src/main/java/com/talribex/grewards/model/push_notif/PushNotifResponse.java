/*
 * Models a paged reply of push notification messages with a status flag, a message, a max value
 * and next and previous flags.
 */
package com.talribex.grewards.model.push_notif;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PushNotifResponse {
    @Expose
    boolean status;

    @Expose
    String message;

    /**
     * Holds PushNotifData items; getMessages returns this same list, not a copy.
     */
    @Expose
    ArrayList<PushNotifData> messages;

    @Expose
    int max;

    @Expose
    boolean next;

    @Expose
    boolean previous;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getMax() {
        return max;
    }

    public boolean hasNext() {
        return next;
    }

    public boolean hasPrevious() {
        return previous;
    }

    public ArrayList<PushNotifData> getMessages() {
        return messages;
    }
}
