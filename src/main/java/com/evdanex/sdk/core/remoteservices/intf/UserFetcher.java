package com.evdanex.sdk.core.remoteservices.intf;

import com.evdanex.sdk.core.model.User;

public interface UserFetcher {

    /**
     * The user's fields are sent as the details to store.
     */
    void setUserDetails(User user, ByteCallback callback);
    void getUserDetails(ByteCallback callback);

}
