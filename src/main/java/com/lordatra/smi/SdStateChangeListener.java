package com.lordatra.smi;

/**
 * Implemented by the host (its Application or Activity) to receive sponsored-data state changes.
 */
public interface SdStateChangeListener {

    /**
     * Called on the main thread, posted by Analytics2.reportResult.
     */
    void onChange(SmiResult smiResult);
}
