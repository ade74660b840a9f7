// Stand-in for Google Analytics (play-services-analytics 8.4.0 can't run beside play-services 17): keeps the hits in memory.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    final List<String> screens = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * This stub ignores configResId; Google Analytics configures the returned Tracker from that
     * XML resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
        screens.add(activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        screens.remove(activity.getClass().getSimpleName());
    }
}
