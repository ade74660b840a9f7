/*
 * Holds four values that are fixed in the constructor and have getters only. A receiver reads the
 * update and added-account flags, the mobile number and the registration PIN exactly as the sender
 * set them.
 */
package com.talribex.grewards.event;

/**
 * Event that opens the profile flow after a mobile number is verified.
 */
public class AddAccountEvent {
    private boolean fromUpdate;
    private boolean addedAccount;
    private String mobile;
    private String pinRegistration;

    public AddAccountEvent(boolean fromUpdate, boolean addedAccount, String mobile, String pinRegistration) {
        this.fromUpdate = fromUpdate;
        this.addedAccount = addedAccount;
        this.mobile = mobile;
        this.pinRegistration = pinRegistration;
    }

    public boolean isFromUpdate() {
        return fromUpdate;
    }

    public boolean isAddedAccount() {
        return addedAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPinRegistration() {
        return pinRegistration;
    }
}
