package com.evdanex.sdk.core.remoteservices.intf;

public interface ServiceRequester {

    /**
     * The mobile number goes into the query; parameters are serialized by the caller's
     * implementation.
     */
    void requestVerificationSMS(String mobile, RemoteServiceParameters parameters, ByteCallback callback);
    void checkVerificationCode(String mobile, String verificationCode, ByteCallback callback);
    void isUserRegistered(String mobile, ByteCallback callback);
    void requestNonVerifiedUser(ByteCallback callback);

}
