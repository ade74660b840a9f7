package com.lordatra.smi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.lordatra.smi.analytics.AnalyticsManager;
import com.lordatra.smi.internal.Analytics2;

import java.util.ArrayList;

/**
 * Entry point of the sponsored-data SDK. initSponsoredData() keeps the application context and
 * runs SmiInitTask off the main thread; the state then reaches the host through
 * SdStateChangeListener.onChange() when the context passed in implements it.
 */
public final class SmiSdk {

    public static final String TAG = "SmiSdk";

    /**
     * Application context, null until initSponsoredData; tasks and receivers read it from here.
     */
    public static Context mContext;

    /**
     * While true, reauthenticate drops further calls, so it has to be cleared when the call ends
     * or no authentication runs again.
     */
    static volatile boolean authCallInProgress = false;

    private static String sdkKey;

    private static volatile boolean foreground = false;

    /**
     * Touched only from lifecycle callbacks, which arrive on the main thread.
     */
    private static int startedActivities = 0;

    private static NetworkChangeReceiver connectivityReceiver;

    private SmiSdk() {
    }

    /**
     * @param apiKey        the SDK key, sent with every authentication
     * @param context       the host's context; it receives onChange() when it is an SdStateChangeListener
     * @param appId         the host's application id
     * @param iconResId     the icon of the sponsored-data notification
     * @param showSdMessage whether the sponsored-data state is shown to the user
     */
    public static void initSponsoredData(String apiKey, Context context, String appId, int iconResId, boolean showSdMessage) {
        // The application context is kept so that no Activity is held; the cast to Application
        // below relies on it.
        mContext = context.getApplicationContext();
        sdkKey = apiKey;
        ((Application) mContext).registerActivityLifecycleCallbacks(new ForegroundCallbacks());
        // Initialisation runs on the shared SDK executor, off the caller's thread.
        Analytics2.executor.execute(new SmiInitTask(context, appId, apiKey, iconResId, showSdMessage, new ArrayList(), new IndexRange()));
    }

    public static boolean isForeground() {
        return foreground;
    }

    static synchronized void registerConnectivityChangeReceiver() {
        // Registered at most once; the class lock keeps two callers from registering twice.
        if (connectivityReceiver == null) {
            connectivityReceiver = new NetworkChangeReceiver();
            mContext.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Authenticates again, unless a call is already running.
     */
    public static synchronized void reauthenticate(Context context) {
        // No key exists before initSponsoredData, so calls made earlier are ignored.
        if (authCallInProgress || sdkKey == null) {
            return;
        }
        // Set under the class lock before the task is queued, so a second caller sees it at once.
        authCallInProgress = true;
        Analytics2.executor.execute(new AuthCallTask(context, sdkKey, new IndexRange()));
    }

    private static void setForeground(boolean value) {
        // Only real transitions are reported; starting a second activity reports nothing.
        if (foreground != value) {
            AnalyticsManager.getInstance().onForegroundChange(value);
            foreground = value;
            Log.d(TAG, "foreground: " + value);
        }
    }

    private static final class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            setForeground(true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // Clamped at zero because these callbacks can see a stop without its start, for
            // example an activity already started when the callbacks were registered. That stop
            // would bring the count to -1.
            if (startedActivities <= 0) {
                startedActivities = 0;
                setForeground(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
