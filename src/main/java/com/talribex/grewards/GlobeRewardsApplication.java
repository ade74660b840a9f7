/*
 * Sets up process-wide services when the process starts and holds state that callers share through
 * the application object. onCreate runs crash reporting, a crash filter, the sponsored-data and
 * collector SDKs, a boot service, the dependency graph, analytics, Firebase and the Facebook SDK
 * in a fixed order, and initializes SessionManager last. Callers reach the graph through
 * getAppComponent and send screen views through setCurrentScreen. They drive a five-minute
 * countdown with startSessionTimer and stopSessionTimer and read the public sessionExpired flag it
 * sets. Sponsored-data state changes arrive at onChange, which only logs them.
 */
package com.talribex.grewards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.lordatra.smi.SdState;
import com.lordatra.smi.SdStateChangeListener;
import com.lordatra.smi.SmiResult;
import com.lordatra.smi.SmiSdk;
import com.facebook.FacebookSdk;
import com.talribex.grewards.classes.SessionManager;
import com.talribex.grewards.di.component.AppComponent;
import com.talribex.grewards.di.component.DaggerAppComponent;
import com.ralnoro.mkt.mobile.sdk.SasCollector;
import com.talribex.grewards.api2.ApiComponent;
import com.talribex.grewards.api2.ApiModule;
import com.talribex.grewards.bootservice.InitBootService;
import com.talribex.grewards.api2.RetrofitHolder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import io.fabric.sdk.android.Fabric;

/**
 * Extends MultiDexApplication so the application can load classes from more than one dex file.
 */
public class GlobeRewardsApplication extends MultiDexApplication implements SdStateChangeListener {

    /**
     * Static, so one Tracker is shared for the whole process; it is created lazily in getTracker,
     * not in onCreate.
     */
    private static Tracker tracker;
    private static GoogleAnalytics analytics;
    private AppComponent appComponent;
    /**
     * Keeps the most recently started countdown so stopSessionTimer can cancel it; it stays null
     * until startSessionTimer first runs.
     */
    private CountDownTimer sessionTimer;
    /**
     * onTick sets this and onFinish or stopSessionTimer clear it; startSessionTimer checks it
     * before creating another countdown.
     */
    private boolean timerRunning = false;
    /**
     * Public flag for callers: only onFinish sets it to true, after the full countdown has
     * elapsed, and stopSessionTimer resets it to false.
     */
    public boolean sessionExpired = false;
    /**
     * Screens between onStart and onStop; the session timer starts when the last one stops.
     */
    public int startedActivities = 0;


    /**
     * The handler that was the default when installExceptionHandler ran; every crash the filter
     * does not swallow is passed on to it.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Id of the thread that ran onCreate, used to tell main-thread crashes from crashes on other
     * threads.
     */
    private long mainThreadId;

    @Override
    public void onCreate() {

        super.onCreate();

        /* crashlytics */
        Fabric.with(this, new Crashlytics());

        // Runs after Fabric.with, so the handler saved as the default is whatever was registered
        // at that point, and crashes that are not filtered out still reach it.
        installExceptionHandler();

        // Reads the API key from string resources and passes it, together with this application,
        // the package name and the launcher icon, to the sponsored-data SDK.
        SmiSdk.initSponsoredData(getApplicationContext().getResources().getString(R.string.lordatra_api_key), this, "com.talribex.grewards", R.drawable.ic_launcher, false);
        SasCollector.getInstance().initialize(this);
        // Starts InitBootService with an explicit intent every time the process is created.
        startService(new Intent(this, InitBootService.class));

        // Builds the graph before SessionManager.init and before any caller can use
        // getAppComponent; until this line runs, getAppComponent returns null.
        initAppComponent();

        // Must be assigned before getTracker is first called, because getTracker builds the
        // tracker from this instance and would throw NullPointerException on null.
        analytics = GoogleAnalytics.getInstance(this);

        // Initializes Firebase explicitly with this context before SessionManager.init runs.
        FirebaseApp.initializeApp(this);

        FacebookSdk.sdkInitialize(getApplicationContext());

        // Print the signing certificate hash key of this app to logcat
        printHashKey(getApplicationContext());

        // Runs last, after every earlier step in onCreate has completed.
        SessionManager.init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Only forwards to the superclass; nothing here reacts to the configuration change.
        super.onConfigurationChanged(configuration);
    }

    /**
     * Synchronized so that concurrent first calls create a single Tracker from the global_tracker
     * XML resource; later calls return the cached static instance.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * Returns the application instance itself, not the GoogleAnalytics field.
     */
    public GlobeRewardsApplication getAnalytics() {
        return this;
    }

    /**
     * The screen name is set on the tracker before the hit is built and sent, so the screen-view
     * hit carries that name.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        getTracker().setScreenName(screenName);
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Wires in the RetrofitHolder from buildNetworkComponent; DaggerAppComponent.Builder.build
     * throws IllegalStateException if no holder is given.
     */
    private void initAppComponent() {
        appComponent = DaggerAppComponent.builder()
                .networkComponent(buildNetworkComponent())
                .build();
    }

    /**
     * Each call builds a new RetrofitHolder with a fresh ApiModule; onCreate calls it once,
     * through initAppComponent.
     */
    public RetrofitHolder buildNetworkComponent() {
        return ApiComponent.builder()
                .setApiModule(new ApiModule())
                .build();
    }

    public void startSessionTimer() {

        // Skips creating a second countdown while the current one's ticks have marked it as
        // running.
        if (!timerRunning) {

            // Counts down 5 * 60 * 1000 = 300000 ms with a tick every 1000 ms, which gives about
            // 300 ticks before onFinish.
            sessionTimer = new CountDownTimer(5 * 60 * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    timerRunning = true;
                    // Uses integer division, so 299500 ms remaining is logged as 299.
                    Log.d("TIME", "Second remaining :" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    // Clearing the running flag lets a later startSessionTimer create a new
                    // countdown; the session is then marked expired.
                    timerRunning = false;
                    sessionExpired = true;
                    Log.d("TIME", "Finished");
                }

            }.start();
        }
    }

    /**
     * Cancels the countdown if one was ever created, and clears sessionExpired even when no timer
     * exists.
     */
    public void stopSessionTimer() {
        if (sessionTimer != null) {

            sessionTimer.cancel();
            timerRunning = false;
        }
        sessionExpired = false;
    }

    /**
     * Return this application's default {@link AppComponent}.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Callback method to receive Sponsored data state change.
     *
     * @param smiResult - Object which provides state of sponsored data and reason. If Sponsored is available then no need to check reason.
     */
    @Override
    public void onChange(SmiResult smiResult) {

        // The state is read once and compared by identity against the SdState constants below.
        SdState state = smiResult.getSdState();

        /*
         * Once the Sponsored data is initialized, the SD state is received through this callback.
         */
        Log.d("GlobeApp", "sponsored data state : " + state);

        if (state == SdState.SD_AVAILABLE) {
            Log.d("GlobeApp", "Available");

        } else if (state == SdState.SD_NOT_AVAILABLE) {
            // The reason is logged only for SD_NOT_AVAILABLE; for any other state only the state
            // line above is logged.
            Log.d("GlobeApp", " - reason: " + smiResult.getSdReason());
        }
    }

    /**
     * Logs a Base64 SHA digest of each certificate the package was signed with; it accepts any
     * Context, not only an Activity.
     */
    public static void printHashKey(Context activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest is created for each signature, so each logged hash covers exactly
                // one certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds line breaks, so the logged value ends with a newline.
                Log.i("printHashKey", "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (NoSuchAlgorithmException e) {
            // Failures are only logged and the method never throws, so onCreate carries on in
            // either case.
            Log.e("printHashKey", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("printHashKey", "printHashKey()", e);
        }
    }

    /**
     * Intercepts crashes thrown on any thread.
     */
    private void installExceptionHandler() {

        // get the default exception handler (the default behavior), save for later
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Recorded on the thread that runs onCreate, so the handler can compare the id of a
        // crashing thread against it.
        mainThreadId = Thread.currentThread().getId();

        // set a custom handler
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {

                // A crash is swallowed only when all of these hold: it happened off the main
                // thread, its top stack frame mentions com.google.android.gms, and its message
                // contains "Results have already been set". Every other crash goes to the saved
                // handler.
                if (throwable != null && thread.getId() != mainThreadId && throwable.getStackTrace() != null &&
                        throwable.getStackTrace().length > 0 &&
                        throwable.getStackTrace()[0].toString().contains("com.google.android.gms") &&
                        throwable.getMessage() != null && throwable.getMessage().contains("Results have already" +
                        " been set")) {
                    // ignore this Google Play services exception when it is thrown off the main thread
                } else {

                    // give the default handler a chance
                    if (defaultExceptionHandler != null) {
                        // When no default handler was saved, nothing further is done with the
                        // crash.
                        defaultExceptionHandler.uncaughtException(thread, throwable);
                    }
                }
            }
        });
    }

}
