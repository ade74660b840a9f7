// Stand-in for an obfuscated session-tracking class (com.a.a.e, most likely Adjust's onResume/onPause), which is not served: the two calls the lock screen makes, which only log.
package com.a.a;

import android.util.Log;

/**
 * b() is called from the lock screen's onResume, c() from its onPause.
 */
public final class e {

    private e() {
    }

    public static void b() {
        Log.d("SessionTracking", "resume");
    }

    public static void c() {
        Log.d("SessionTracking", "pause");
    }
}
