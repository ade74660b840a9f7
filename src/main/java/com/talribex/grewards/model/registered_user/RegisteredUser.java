/*
 * Holds the list of RegisteredUserData entries along with an int primary_position.
 */
package com.talribex.grewards.model.registered_user;

import java.util.ArrayList;

public class RegisteredUser {
    private int primary_position;
    private ArrayList<RegisteredUserData> registered_user;

    /**
     * Fields stay 0 and null here; nothing in the class assigns them.
     */
    public RegisteredUser(){ }

    public int getPrimary_position() {
        return primary_position;
    }

    public ArrayList<RegisteredUserData> getRegistered_user() {
        return registered_user;
    }
}
