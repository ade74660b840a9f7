package com.lordatra.smi.net;

/**
 * Kinds of analytics events.
 */
public enum ActionType {
    /**
     * Sent as the constant name in lower case, e.g. "discovery"; renaming a constant changes the
     * wire value.
     */
    REPORT,
    DISCOVERY,
    ERROR
}
