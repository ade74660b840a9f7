package com.lordatra.smi;

/**
 * Sponsored-data state reported to the host through SdStateChangeListener.
 */
public enum SdState {
    SD_AVAILABLE,
    /**
     * A fresh SmiResult starts in this state.
     */
    SD_NOT_AVAILABLE,
    /**
     * On Wi-Fi nothing is sponsored; authenticate sets this state without a server call.
     */
    WIFI
}
