package com.ralnoro.mkt.mobile.sdk.server;

/**
 * Creates the client of the tag server.
 */
public class ClientFactory {

    public static MidtierClient create() {
        // Returns a new client on each call; clients share no connection state.
        return new MidtierClient();
    }
}
