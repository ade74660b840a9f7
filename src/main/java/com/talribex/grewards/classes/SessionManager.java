/*
 * Counts started activities through the Application's lifecycle callbacks. Each start adds one and
 * each stop takes one away, so isForeground is true while at least one activity is started. init
 * must run before getInstance, which returns null until then.
 */
package com.talribex.grewards.classes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether any screen of the app is started, i.e. whether the app is in the foreground.
 */
public class SessionManager implements Application.ActivityLifecycleCallbacks {

    private static SessionManager instance;

    private int startedActivities;

    private SessionManager() {
    }

    public static synchronized void init(Application application) {
        instance = new SessionManager();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero, e.g. when a stop arrives for an
        // activity that started before init registered the callbacks.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
