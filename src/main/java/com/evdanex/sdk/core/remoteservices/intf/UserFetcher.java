package com.evdanex.sdk.core.remoteservices.intf;

import com.evdanex.sdk.core.model.User;

public interface UserFetcher {

    /**
     * The source user identifies which user to fetch.
     */
    void fetchUser(User source, ByteCallback callback);
    void fetchAllUsers(ByteCallback callback);

}
