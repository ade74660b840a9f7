package com.evdanex.sdk.core.view.capture;

/**
 * Factory class which creates a screenshot capture for the given capture type
 * <p/>
 *
 */
public class CaptureFactory {

    public static enum CaptureType {
        CAPTURE_IMAGE
    }

    /**
     * Returns null for any type without a case, so callers must check the result.
     */
    public static ScreenshotCapture create(CaptureType type) {
        switch(type) {
            case CAPTURE_IMAGE:
                return new JpegSizeCapture();
        }
        return null;
    }
}
