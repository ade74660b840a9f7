/*
 * Bundles a fromOtp flag, a mobile number and a pin into one Serializable value that is set once
 * through the constructor and read back through getters.
 */
package com.talribex.grewards.model.profile;

import java.io.Serializable;

public class DataIntent implements Serializable {

    boolean fromOtp;
    String mobile;
    String pin;

    public DataIntent(boolean fromOtp, String mobile, String pin){
        this.fromOtp = fromOtp;
        this.mobile = mobile;
        this.pin = pin;
    }

    public boolean isFromOtp() {
        return fromOtp;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPin() {
        return pin;
    }
}
