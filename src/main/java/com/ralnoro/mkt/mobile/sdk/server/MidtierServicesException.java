package com.ralnoro.mkt.mobile.sdk.server;

/**
 * A call to the tag server (Midtier) failed.
 */
public class MidtierServicesException extends Exception {

    public MidtierServicesException(String message) {
        // Keeps the underlying failure as the cause, so its stack trace is kept with it.
        super(message);
    }

    public MidtierServicesException(String message, Throwable cause) {
        super(message, cause);
    }
}
