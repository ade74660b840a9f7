// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics), which is not served: only the members the app calls.
package com.crashlytics.android;

import android.util.Log;

/**
 * The crash-reporting kit handed to Fabric.with. Reported exceptions go to the log instead of a
 * crash-reporting service.
 */
public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
