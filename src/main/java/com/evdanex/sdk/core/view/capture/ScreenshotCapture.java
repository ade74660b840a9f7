package com.evdanex.sdk.core.view.capture;

import android.view.ViewGroup;

/**
 * Abstract class which runs the view capture
 * <p/>
 *
 */
public abstract class ScreenshotCapture {
    /**
     * Records the baseline encoded size of the view; captureAsync compares later snapshots against
     * it.
     */
    public abstract void captureInitialSize(ViewGroup view);
    public abstract void captureAsync(ViewGroup view, CaptureCallback callback);
}
