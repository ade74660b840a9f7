/*
 * Keeps the lock screen running in the background. onCreate registers receivers for screen on/off
 * and unlock broadcasts and stores the application context; onDestroy unregisters them. Unless the
 * SDK is still waiting for the app, each start may try the lock screen at once in test mode. A
 * screen-off start schedules a relaunch one second later and reports stored screen-on impressions;
 * any other start shows the screen if the display is already off. Relaunches reach EventReceiver
 * as an action-less broadcast, which stops and restarts this service. tryShowLockScreen is the
 * only path to startLockScreenActivity.
 */
package com.evdanex.sdk.core.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.evdanex.sdk.core.AdConfig;
import com.evdanex.sdk.core.PostrSDKCore;
import com.evdanex.sdk.core.cache.LinkCacheObject;
import com.evdanex.sdk.core.cache.PersistentCacheObject;
import com.evdanex.sdk.core.enums.AdNetwork;
import com.evdanex.sdk.core.preferences.PremiumAdCachePrefs;
import com.evdanex.sdk.core.preferences.SdkSettingsPrefs;
import com.evdanex.sdk.core.preferences.TestModePrefs;
import com.evdanex.sdk.core.preferences.UserSettingsPrefs;
import com.evdanex.sdk.core.preferences.UserSwipePreferences;
import com.evdanex.sdk.core.runtime.ImpressionTracker;
import com.evdanex.sdk.core.util.AdvertisingIdTask;
import com.evdanex.sdk.core.util.CrashReportSender;
import com.evdanex.sdk.core.util.Logger;
import com.evdanex.sdk.core.view.LockScreenActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * LockScreen Service
 * <p/>
 * Provides the ability to display the lock screen.
 */
public class LockscreenService extends Service {

    private final String logTag = Logger.tagFor(LockscreenService.class);
    private final IBinder binder = new LockscreenBinder();
    /**
     * Set in onCreate, which the system always runs before onStartCommand, so the start and show
     * paths can use it.
     */
    private Context appContext;
    UserSettingsPrefs userSession = new UserSettingsPrefs(this);
    /**
     * Supplies the screen-on impression count, which is both the condition for reporting and the
     * number reported.
     */
    UserSwipePreferences eventCounter = new UserSwipePreferences(this);
    /**
     * Only its stored ad network type is read here, to build the ad object for screen-on
     * impressions.
     */
    PremiumAdCachePrefs deviceState = new PremiumAdCachePrefs(this);
    SdkSettingsPrefs preferences = new SdkSettingsPrefs(this);
    /**
     * Only its test mode flag is read here, to decide on the extra test launch.
     */
    TestModePrefs networkMonitor = new TestModePrefs(this);

    /**
     * Registered in onCreate and unregistered in onDestroy; null means not currently registered.
     */
    BroadcastReceiver screenReceiver = null;
    BroadcastReceiver unlockReceiver = null;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.logDebug(logTag, "onTaskRemoved");

        // Only an SDK that does not wait for the app restarts itself when its task is swiped away.
        if (!preferences.isWaitForAppService()) {
            Logger.logDebug(logTag, "Restart as SDK is independent.");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Intent restartServiceIntent = new Intent(this, this.getClass());
                restartServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                restartServiceIntent.setPackage(getPackageName());

                // Request code 1 with FLAG_ONE_SHOT gives a single-use pending intent that starts
                // this same service class.
                PendingIntent restartServicePendingIntent = PendingIntent.getService(this, 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // ELAPSED_REALTIME counts from boot and does not wake a sleeping device, so the
                // restart may wait until the device is next awake.
                alarmService.set(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + 1000,
                        restartServicePendingIntent);
            }
        }

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // if app is waiting to be initialised, do not show lock screen yet
        if (!preferences.isWaitForAppService() || PostrSDKCore.getSdkInstance() == null || (PostrSDKCore.getSdkInstance() != null && PostrSDKCore.getSdkInstance().isAppInitialised())) {

            // Reached when the SDK does not wait for the app, has no instance yet, or the app has
            // finished initialising.
            if (shouldShowLockScreen()) {
                tryShowLockScreen();
            }

            // Records whether a delayed launch was scheduled, so the direct screen-off check below
            // is skipped in that case.
            boolean scheduledScreenOff = false;
            // schedule loading of lockscreen activity if we receive screen off intent
            if (intent!=null && intent.getExtras()!=null){
                String screenState = intent.getExtras().getString("screen_state");
                Logger.logDebug(logTag, "Screen state passed into service: " + screenState);
                // Example: a start with screen_state "off" sends crash reports, schedules the
                // relaunch broadcast one second out and may report impressions; "on" or any other
                // value does nothing here.
                if(screenState!=null && screenState.equals("off")) {
                    Logger.logDebug(logTag, "Wait 1 seconds before showing lock screen");
                    CrashReportSender.sendCrashReports(this);
                    scheduleLaunch(1);
                    scheduledScreenOff = true;

                    if(eventCounter.getScreenOnImpressions() > 0){
                        ImpressionTracker impressionTracker = ImpressionTracker.getInstance(appContext);
                        if (impressionTracker!= null) {
                            AdNetwork network = deviceState.getType();
                            PersistentCacheObject cacheObject = null;

                            if(network!=null) {
                                // With no stored network type the object stays null and null is
                                // passed on; otherwise the created handler is cast to
                                // LinkCacheObject.
                                cacheObject = network.createAdHandler(appContext);
                            }
                            impressionTracker.sendScreenOnImpressions(appContext, eventCounter.getScreenOnImpressions(),(LinkCacheObject) cacheObject);
                        }

                    }
                }
            }

            // Do not rely on event to fire, trigger lock screen manually
            if (!scheduledScreenOff) {
                // Covers starts with no screen-off delay, including sticky restarts with a null
                // intent, by checking the display state directly.
                showIfScreenOff();
            }

            // Same condition as shouldShowLockScreen, so in test mode the screen is tried now and
            // relaunched again after testLaunchDelaySeconds.
            if (AdConfig.testModeAllowed && AdConfig.debugLaunchAllowed && networkMonitor.isTestModeEnabled()) {
                scheduleLaunch(AdConfig.testLaunchDelaySeconds);
            }
        } else {
            Logger.logDebug(logTag, "onStartCommand: do not start lock screen. Wait? " + preferences.isWaitForAppService() + " - " + PostrSDKCore.getSdkInstance());
            if (PostrSDKCore.getSdkInstance() != null)
                Logger.logDebug(logTag, "onStartCommand: app initialised? " + PostrSDKCore.getSdkInstance().isAppInitialised());
        }

        // The system recreates the service after it is killed and calls onStartCommand again with
        // a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        if (screenReceiver != null) {
            // Unregistering a receiver twice throws IllegalArgumentException, so the field is
            // nulled afterwards.
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        if (unlockReceiver != null) {
            unregisterReceiver(unlockReceiver);
            unlockReceiver = null;
        }

        super.onDestroy();
    }

    private void tryShowLockScreen() {
        //should we show the lockscreen
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int callState = tManager.getCallState();
        // A ringing or off-hook call blocks the lock screen entirely.
        boolean okToShowScreen = callState != TelephonyManager.CALL_STATE_OFFHOOK && callState != TelephonyManager.CALL_STATE_RINGING;

        if (!okToShowScreen) { // save this for debug
            Logger.writeToFile("Detected phone call in use, don't show lockscreen");
            Logger.logDebug(logTag, "Detected phone call in use, don't show lockscreen");
        }

        if (okToShowScreen) {
            if (userSession.isLoggedIn()) { // if user is logged in
                // load AAID
                new AdvertisingIdTask().execute(new Context[]{this});

                // The SDK is initialised here only when it does not wait for the app; otherwise a
                // missing instance just skips the activity.
                if (!preferences.isWaitForAppService() && PostrSDKCore.getSdkInstance()==null) {
                    PostrSDKCore.init(this);
                }

                if(PostrSDKCore.getSdkInstance()!=null) {

                    TelephonyManager telManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    // Second check, through appContext: only CALL_STATE_IDLE lets the activity
                    // start.
                    boolean noCall = telManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;

                    if (noCall) {
                        startLockScreenActivity();
                    }
                }

            } else //user is not yet logged in
            {
                Logger.logDebug(logTag,"user not logged in");
            }
        }

        // Logged whatever happened with login and the activity start.
        Logger.logDebug(logTag, "okToShowScreen: " + String.valueOf(okToShowScreen));
    }

    private void startLockScreenActivity() {
        Logger.logDebug(logTag, "Start lock screen activity. "+this);

        Intent intent = new Intent(this, LockScreenActivity.class);
        // NEW_TASK is required to start an activity from a service; with CLEAR_TASK any existing
        // task for the activity is cleared, so the lock screen starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate() {
        Logger.logDebug(logTag, "onCreate "+this);

        //instantiate and reference the receiver class
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // One receiver handles both screen on and screen off.
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

        screenReceiver = new ScreenReceiver();
        //register the receiver
        registerReceiver(screenReceiver, screenFilter);

        IntentFilter phoneUnlockedFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);

        unlockReceiver = new PhoneUnlockedReceiver();
        registerReceiver(unlockReceiver, phoneUnlockedFilter);

        appContext = this.getApplicationContext();

        Logger.installCrashHandler(this);

        Logger.writeToFile("== Bucket service create");

    }

    public void showIfScreenOff() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        boolean screenOff = false;
        // isInteractive exists from API 20; older releases use isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) { // api 20
            screenOff = !powerManager.isInteractive();
        } else {
            screenOff = !powerManager.isScreenOn();
        }

        if (screenOff) {
            tryShowLockScreen();
        }
    }

    /**
     * Example: with delaySeconds 1 on Lollipop or later, an executor sends the broadcast after one
     * second; before Lollipop, an RTC_WAKEUP alarm is set for now plus 1000 ms.
     */
    void scheduleLaunch(int delaySeconds) {
        try {
            Intent intent = new Intent(this, EventReceiver.class);
            // Built up front but used only by the alarm path; request code 0 with
            // FLAG_UPDATE_CURRENT reuses any matching pending intent.
            PendingIntent existingPendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scheduleWithExecutor(delaySeconds, intent);
            } else {
                scheduleWithAlarm(System.currentTimeMillis() + delaySeconds *1000, existingPendingIntent);
            }
        } catch (RuntimeException ix) {
            // Scheduling errors are logged and swallowed, so onStartCommand carries on.
            Logger.logDebug(logTag, "Could not start event receiver:");
            Logger.logException(ix);
        }
    }

    private void scheduleWithExecutor(int delaySeconds, final Intent intent) {
        Logger.logDebug(logTag, "using scheduler to schedule launch of lockscreen service");

        // A new single-thread pool is created on each call and shut down once its task has run.
        ScheduledExecutorService stpe = Executors.newScheduledThreadPool(1);
        stpe.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the executor's own thread, not the main thread.
                    sendBroadcast(intent);
                } catch (Exception exc) {
                    Logger.logError(logTag,"Exception thrown on Scheduled Executor Service");
                    Logger.logError(logTag,"Exception - "+exc.getMessage());
                    throw new RuntimeException(exc);
                }
            }
        }, delaySeconds, TimeUnit.SECONDS);
        // shutdown refuses new tasks but by default still runs the delayed one already scheduled;
        // the pool thread ends after it.
        stpe.shutdown();
    }

    /**
     * desiredTime is wall-clock milliseconds, matching RTC_WAKEUP, which wakes the device when the
     * alarm fires.
     */
    private void scheduleWithAlarm(long desiredTime, PendingIntent existingPendingIntent) {
        Logger.logDebug(logTag, "using alarm to schedule launch of lockscreen service");
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Before KitKat, set is exact; from KitKat set may be batched, hence setExact below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, desiredTime, existingPendingIntent);

        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, desiredTime, existingPendingIntent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setExactAndAllowWhileIdle lets the alarm fire even while the device is in Doze idle
            // mode.
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, desiredTime, existingPendingIntent);
        }
    }

    /**
     * True only in test mode with both AdConfig flags on; it builds its own TestModePrefs instead
     * of using networkMonitor.
     */
    private boolean shouldShowLockScreen() {
        return AdConfig.testModeAllowed && AdConfig.debugLaunchAllowed && new TestModePrefs(this).isTestModeEnabled();
    }

    public class LockscreenBinder extends Binder {

    }
}
