package com.lordatra.smi.net;

/**
 * Severity (outcome) of an analytics event.
 */
public enum ConnectionState {
    /**
     * Sent by its exact name, e.g. "SUCCESS"; renaming a constant changes the wire value.
     */
    CURRENT,
    UNAVAILABLE,
    FAILURE,
    SUCCESS,
    RECEIVED
}
