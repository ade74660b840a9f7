// Stand-in for an unidentified library (com.thirdparty.lib), which is not served: the one call the SDK makes, which only keeps the flag.
package com.thirdparty.lib;

/**
 * Flag set by the SDK's boot receiver when it has done its work.
 */
public final class ReceiverState {

    private static boolean active = false;

    private ReceiverState() {
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }
}
