/*
 * Schedules a wake-up broadcast to CacheWakeupReceiver a configured number of seconds from now,
 * and holds a partial wake lock while work runs. configureAlarm does anything only when
 * WakelockPreferences is active. It maps the stored daily sleep window (HH:mm:ss strings) onto the
 * current date, shifts one end by a day when the window crosses midnight, and moves a wake-up that
 * falls inside the window to the window's end. The alarm API is chosen by Android version. The
 * instance is a lazily created singleton, and the wake lock is static.
 */
package com.evdanex.sdk.core.cache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.evdanex.sdk.core.preferences.WakelockPreferences;
import com.evdanex.sdk.core.services.CacheWakeupReceiver;
import com.evdanex.sdk.core.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CacheScheduler {
    private final String tag = Logger.tagFor(CacheScheduler.class);
    private static CacheScheduler instance;
    /**
     * Static, so acquireWakeLock and releaseWakeLock share the lock across every caller; acquire
     * and release are expected to come in pairs.
     */
    private static PowerManager.WakeLock wakeLock = null;

    private PendingIntent pendingIntent = null;

    private CacheScheduler() {
    }

    /**
     * Created on the first call, without synchronization.
     */
    public static CacheScheduler getInstance() {
        if (instance == null) {
            instance = new CacheScheduler();
        }
        return instance;
    }

    public boolean configureAlarm(Context context) {
        // calculate next date
        Logger.logDebug(tag, "configureSmartCacheAlarm");
        WakelockPreferences wakelockPrefs = new WakelockPreferences(context);
        if (wakelockPrefs.isActive()) {
            Logger.logDebug(tag, "configureSmartCacheAlarm: active!");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE);
            Intent intent = new Intent(context, CacheWakeupReceiver.class);
            // The fixed request code 0 and FLAG_UPDATE_CURRENT reuse the same PendingIntent each
            // time, so AlarmManager replaces any earlier alarm for it instead of adding a second
            // one.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                // convert string times to date objects
                Date startTime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(
                        wakelockPrefs.getSleepStart());
                // The parsed Date falls on the epoch day, so only its hour, minute and second are
                // used; the sleepStart calendar below keeps today's date and the current
                // milliseconds.
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(startTime);

                Calendar sleepStart = Calendar.getInstance();
                sleepStart.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY));
                sleepStart.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE));
                sleepStart.set(Calendar.SECOND, startCal.get(Calendar.SECOND));


                // convert string times to date objects
                Date endTime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(
                        wakelockPrefs.getSleepEnd());
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(endTime);

                Calendar sleepEnd = Calendar.getInstance();
                sleepEnd.set(Calendar.HOUR_OF_DAY, endCal.get(Calendar.HOUR_OF_DAY));
                sleepEnd.set(Calendar.MINUTE, endCal.get(Calendar.MINUTE));
                sleepEnd.set(Calendar.SECOND, endCal.get(Calendar.SECOND));

                // if end of sleep is after current day (crossing midnight)
                if (sleepEnd.before(sleepStart)) {
                    // Example with a 23:00–06:00 window: at 02:00 today's 06:00 is still ahead, so
                    // the start moves back to yesterday at 23:00; at 20:00 the end moves to
                    // tomorrow at 06:00.
                    if (Calendar.getInstance().before(sleepEnd)) {
                        // already past midnight: the window started yesterday
                        sleepStart.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        sleepEnd.add(Calendar.DAY_OF_MONTH, 1);
                        Logger.logDebug(tag, "configureSmartCacheAlarm: end tomorrow!");
                    }
                }

                // now add sleep seconds to current time to get wake up time
                Calendar wakeUp = Calendar.getInstance();
                // getSleepSec is a delay in seconds counted from now, not a time of day.
                wakeUp.add(Calendar.SECOND, wakelockPrefs.getSleepSec());
                Logger.logDebug(tag, "configureSmartCacheAlarm: wake up seconds: " + wakelockPrefs.getSleepSec());

                // if wake up falls into the sleep window, postpone it to the end of the window
                if (wakeUp.after(sleepStart) && wakeUp.before(sleepEnd)) {
                    Logger.logDebug(tag, "configureSmartCacheAlarm: block and start again after end time: " + sleepEnd.getTimeInMillis());
                    // Example: a 600 s delay at 22:55 gives 23:05, inside a 23:00–06:00 window, so
                    // the alarm moves to 06:00. The strict after/before checks leave a wake-up
                    // exactly on either edge unchanged.
                    wakeUp.setTimeInMillis(sleepEnd.getTimeInMillis());
                }

                // From Marshmallow on, setExactAndAllowWhileIdle lets the alarm fire in Doze; API
                // 21–22 use setExact, and older versions use plain set.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeUp.getTimeInMillis(), pendingIntent);
                    Logger.logDebug(tag, "configureSmartCacheAlarm: setExactAndAllowWhileIdle!");

                } else if (android.os.Build.VERSION.SDK_INT >= 21) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, wakeUp.getTimeInMillis(), pendingIntent);
                    Logger.logDebug(tag, "configureSmartCacheAlarm: setExact!");
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, wakeUp.getTimeInMillis(), pendingIntent);
                    Logger.logDebug(tag, "configureSmartCacheAlarm: set!");
                }

                Logger.logDebug(tag, "configureSmartCacheAlarm: Schedule next cache alarm at "
                        + formatTime(wakeUp.getTimeInMillis()) + "(" + wakeUp.getTimeInMillis() + ")");

            } catch (ParseException e) {
                // A bad time string only prints the stack trace: no alarm is set on this call, and
                // the method still returns true.
                e.printStackTrace();
            }

        } else {
            Logger.logDebug(tag, "configureSmartCacheAlarm: Alarm is not active!");
        }
        // Returns true on every path that completes, whether or not an alarm was scheduled.
        return true;
    }

    /**
     * Used only for the log message, in ISO-like form with a zone offset.
     */
    private String formatTime(long timestamp) {
        Date last = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.US);
        return dateFormat.format(last);
    }

    /**
     * Any earlier lock is released first. The new lock is not reference counted and has no
     * timeout, so it stays held until releaseWakeLock is called, and one release frees it however
     * often it was acquired.
     */
    public void acquireWakeLock(Context context) {
        Logger.logDebug(tag, "acquire lock");
        if (wakeLock != null) {
            Logger.logDebug(tag, "release lock first");
            wakeLock.release();
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        Logger.logDebug(tag, "acquired the lock");
    }

    /**
     * When no lock is held this only clears the field, so calling it repeatedly has no further
     * effect.
     */
    public void releaseWakeLock() {
        Logger.logDebug(tag, "release lock if held");
        if (null != wakeLock && wakeLock.isHeld()) {
            Logger.logDebug(tag, "release the lock");
            wakeLock.release();
        }
        wakeLock = null;
        Logger.logDebug(tag, "lock is null");
    }
}
