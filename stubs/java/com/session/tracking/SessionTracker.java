// Stand-in for an unidentified session-tracking library (com.session.tracking), which is not served: the two calls the SDK makes, which only log.
package com.session.tracking;

import android.util.Log;

/**
 * Session start/stop hooks called from fragment onResume/onPause.
 */
public final class SessionTracker {

    private SessionTracker() {
    }

    public static void resume() {
        Log.d("SessionTracker", "resume");
    }

    public static void pause() {
        Log.d("SessionTracker", "pause");
    }
}
