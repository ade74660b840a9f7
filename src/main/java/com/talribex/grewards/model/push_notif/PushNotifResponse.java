package com.talribex.grewards.model.push_notif;

import com.google.gson.a.a_2;

import java.util.ArrayList;

/**
 * One page of push messages; next and previous say whether more pages lie either way.
 */
public class PushNotifResponse {
    @a_2
    boolean status;

    @a_2
    String message;

    @a_2
    ArrayList<PushNotifData> messages;

    @a_2
    int max;

    @a_2
    boolean next;

    @a_2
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

    /**
     * Null when the payload has no messages list.
     */
    public ArrayList<PushNotifData> getMessages() {
        return messages;
    }
}
