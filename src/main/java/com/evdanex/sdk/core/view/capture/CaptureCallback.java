package com.evdanex.sdk.core.view.capture;

/**
 * Interface which defines the callback of capture methods
 * <p/>
 *
 */
public interface CaptureCallback {
    /**
     * Called on the main thread, once per capture run.
     */
    public void onCaptureResult(boolean success);
}
