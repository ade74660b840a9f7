// Stand-in for Dragger (com.github.ppamorim:dragger), which is not served: the callback the app implements.
package com.github.ppamorim.dragger;

/**
 * Told how far the panel of a DraggerView has been dragged (0 open, 1 closed) and when it settles.
 */
public interface DraggerCallback {

    void onProgress(double position);

    void notifyOpen();

    void notifyClose();
}
