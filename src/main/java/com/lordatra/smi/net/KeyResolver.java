package com.lordatra.smi.net;

import java.util.Locale;

/**
 * Wire names of analytics event types and severities.
 */
public final class KeyResolver {

    private KeyResolver() {
    }

    public static String resolve(ActionType type) {
        // Locale.US keeps this independent of the device locale; a Turkish locale would turn
        // DISCOVERY into "dıscovery".
        return type.name().toLowerCase(Locale.US);
    }

    public static String resolve(ConnectionState state) {
        return state.name();
    }
}
