package com.evdanex.sdk.core.view.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.evdanex.sdk.core.util.Logger;

import java.io.ByteArrayOutputStream;

/**
 * Class which captures the same view at different intervals and compares the view with the initial
 * view
 * <p/>
 *
 */
class JpegSizeCapture extends ScreenshotCapture {
    /**
     * Fields are per instance and never reset, so one instance supports a single capture run.
     */
    private final String logTag = Logger.tagFor(JpegSizeCapture.class);
    /**
     * A later snapshot must exceed the baseline by more than this many JPEG bytes to count as
     * changed.
     */
    private final int sizeThreshold = 500;
    private int initialSize = 0;
    private int attempts = 0;
    private boolean done = false;

    /**
     * Falls back to 300x250 when the view is not laid out yet; a null view leaves initialSize at
     * 0.
     */
    @Override
    public void captureInitialSize(ViewGroup view) {
        if (view != null) {
            int height;
            int width;
            // use the size of the view if it has one, otherwise fall back to a default size
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                width = view.getWidth();
                height = view.getHeight();
            } else {
                width = 300;
                height = 250;
            }
            if (height > 0) {

                // RGB_565 has no alpha channel, so transparent areas draw as black.
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);
                Canvas snapshotCanvas = new Canvas(bitmap);
                view.draw(snapshotCanvas);
                try {

                    // compress the snapshot to measure its encoded size
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // JPEG size at quality 100 serves as a rough measure of how much detail the
                    // view shows.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
                    byte[] bb = buffer.toByteArray();
                    Logger.logDebug(logTag, " The buffer size after compression init " + bb.length);
                    // Any exception leaves initialSize at 0, and captureAsync then takes its first
                    // snapshot as the baseline.
                    initialSize = bb.length;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rounds run on the main thread, each posted 100ms after the previous one, for up to about 2
     * seconds.
     */
    @Override
    public void captureAsync(final ViewGroup view, final CaptureCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // At most 20 rounds 100ms apart; the done flag stays set, so a second call on this
                // instance returns at once.
                if (!done && attempts < 20) {
                    if (view != null && view.getHeight() > 0 && view.getWidth() > 0) {
                        Logger.logDebug(logTag, "height: " + view.getHeight() + ", width: " + view.getWidth());
                        // Both dimensions are checked, so createBitmap gets a positive size.
                        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                        Canvas snapshotCanvas = new Canvas(bitmap);
                        view.draw(snapshotCanvas);
                        try {

                            // compress the snapshot to measure its encoded size
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
                            byte[] bb = buffer.toByteArray();
                            Logger.logDebug(logTag, " The buffer size after compression " + bb.length);
                            // Without a baseline, the first snapshot becomes one and the loop goes
                            // on without a callback.
                            if (initialSize > 0) {

                                // the view counts as changed once the size grew by more than the threshold
                                Logger.logDebug(logTag, " Size greater 0: " + initialSize);
                                // Example: baseline 4000 bytes, threshold 500, so success needs
                                // more than 4500 bytes.
                                if (bb.length - sizeThreshold > initialSize) {
                                    Logger.logDebug(logTag, " buffer difference greater threshold: [" + bb.length + ", " + initialSize + "]");
                                    if (callback != null) {
                                        callback.onCaptureResult(true);
                                    }
                                    done = true;
                                }
                            } else {
                                initialSize = bb.length;
                                Logger.logDebug(logTag, " init size: " + initialSize);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onCaptureResult(false);
                            }
                            done = true;
                        }
                    } else {
                        // failed
                        Logger.logDebug(logTag, "The image size is zero");
                        if (callback != null) {
                            callback.onCaptureResult(false);
                        }
                        done = true;
                    }
                    // schedule the next round
                    if (!done) {
                        // The counter only grows in rounds that did not finish, so the check
                        // below means a timeout.
                        attempts++;
                        Logger.logDebug(logTag, " wait 100ms, thread counter: " + attempts);
                        if (attempts < 20) {
                            handler.postDelayed(this, 100);
                        }
                    }
                }
                // Reported only on timeout; every other exit has already called back once.
                if(attempts >= 20) {
                    if (callback != null) {
                        callback.onCaptureResult(false);
                    }
                }
            }
        });
    }
}
