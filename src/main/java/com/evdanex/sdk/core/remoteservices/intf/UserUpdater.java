/*
 * Registers a new or soft-signup user; each reply arrives as bytes at a ByteCallback.
 */
package com.evdanex.sdk.core.remoteservices.intf;

import com.evdanex.sdk.core.model.User;

public interface UserUpdater {

    void registerSoftSignupUser(User user, String password, ByteCallback callback);
    void registerUser(User newUser, ByteCallback callback);

}
