/*
 * Mutable pair of state and reason that defaults to SD_NOT_AVAILABLE with reason NONE. toString()
 * prints it as the state followed by the reason in parentheses.
 */
package com.lordatra.smi;

/**
 * Sponsored-data state and, when it is not available, the reason.
 */
public class SmiResult {

    private SdState sdState = SdState.SD_NOT_AVAILABLE;

    private SdReason sdReason = SdReason.NONE;

    public SdState getSdState() {
        return sdState;
    }

    public void setSdState(SdState sdState) {
        this.sdState = sdState;
    }

    public SdReason getSdReason() {
        return sdReason;
    }

    public void setSdReason(SdReason sdReason) {
        this.sdReason = sdReason;
    }

    @Override
    public String toString() {
        // For example, a fresh result prints as SD_NOT_AVAILABLE (NONE).
        return sdState + " (" + sdReason + ")";
    }
}
