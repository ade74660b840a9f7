/*
 * Groups standalone helpers for screen sizing, date reformatting, email and phone checks, keyboard
 * hiding, synthetic taps and orientation locking. One stateful routine builds an "As of ..."
 * last-update label and persists it through UserPreferences. The two formatDate overloads differ
 * in argument order, locale and strictness, so callers must pick the right one.
 */
package com.talribex.grewards.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talribex.grewards.enums.DatePattern;
import com.talribex.grewards.enums.LayoutMode;
import com.talribex.grewards.prefs.UserPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtils {


    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Both formats use Locale.US with lenient parsing off, so an out-of-range field such as month
     * 13 fails instead of rolling over. Any failure, including a null date, is printed and yields
     * an empty string.
     */
    public static String formatDate(String date, DatePattern dateFormat, DatePattern newFormat){
        DateFormat dateF = new SimpleDateFormat(dateFormat.getPattern(), Locale.US);
        dateF.setLenient(false);
        DateFormat newDateF = new SimpleDateFormat(newFormat.getPattern(), Locale.US);
        newDateF.setLenient(false);
        Date newDate = null;
        String formattedDate = "";
        try {
            newDate = dateF.parse(date);
            formattedDate = newDateF.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static boolean isValidEmail(String email) {
        String pattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(pattern).matcher(email).matches();
    }

    public static boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: "09" followed by exactly nine digits, eleven in
        // all, with no spaces or leading +.
        String pattern = "09[0-9]{9}";
        return Pattern.compile(pattern).matcher(phone).matches();
    }

    /**
     * Makes the view square. On a 1080-pixel screen with widthPercent 0.3, both sides become 324
     * pixels, cast down from the float product. The params class must match the parent layout,
     * hence layoutMode, and any other mode leaves the view untouched.
     */
    public static void setViewSize(Activity activity, View view, LayoutMode layoutMode, float widthPercent) {
        int width = (int)(getScreenWidth(activity) * widthPercent);
        int height = width;
        switch (layoutMode) {
            case LINEAR:
                LinearLayout.LayoutParams linearParams =
                        new LinearLayout.LayoutParams(width, height);
                view.setLayoutParams(linearParams);
                break;
            case RELATIVE:
                RelativeLayout.LayoutParams relativeParams =
                        new RelativeLayout.LayoutParams(width, height);
                relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                // The margin is 10 raw pixels, not dp.
                relativeParams.setMargins(10, 0, 0, 0);
                view.setLayoutParams(relativeParams);
                break;
        }
    }

    /**
     * A null activity returns early, and a null rootView throws inside the try, where it is only
     * printed.
     */
    public static void hideKeyboard(Activity activity, View rootView) {
        if (activity == null) return;
        try {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = rootView.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload takes the patterns first and the date last, and it parses leniently in the
     * device's default locale. A null or empty date returns "" at once, and a parse failure leaves
     * newDate null, which also returns "".
     */
    public static String formatDate(String dateFormat, String newFormat, String date) {
        String formattedDate = "";
        if (!StringUtils.isNotEmpty(date)) {
            return "";
        }
        SimpleDateFormat dateF = new SimpleDateFormat(dateFormat, Locale.getDefault());
        SimpleDateFormat newDateF = new SimpleDateFormat(newFormat, Locale.getDefault());
        Date newDate = null;
        try {
            newDate = dateF.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate != null ? newDateF.format(newDate) : formattedDate;
    }

    /**
     * After 100 ms, dispatches an ACTION_DOWN and then an ACTION_UP at view point (0, 0), stamped
     * with the current uptime. new Handler() binds to the calling thread's Looper, so it must be
     * called on a thread that has one.
     */
    public static void simulateTap(EditText edt) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                edt.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        0,
                        0,
                        0));
                edt.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        0,
                        0,
                        0));
            }
        }, 100);
    }

    /**
     * A fresh refresh, or an empty stored date, saves today's date and an hh:mm a time and gives a
     * label like "As of Today, 03:45 PM". Otherwise the stored date and time are read back to
     * build the label. Whatever label results is saved, even "" after a parse failure.
     */
    public static String updateLastUpdated(Context context, boolean pointsUpdateNow){
        String lastUpdate = "";
        Calendar currentDate = Calendar.getInstance();
        if (pointsUpdateNow) {
            UserPreferences.saveUpdateDate(context,
                    new SimpleDateFormat(
                            DatePattern.MM_DD_YYYY.getPattern()).format(currentDate.getTime()));
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
            UserPreferences.saveUpdatedTime(context,
                    format.format(currentDate.getTime()));
            lastUpdate = "As of Today, " + format.format(currentDate.getTime());
        } else {
            if (UserPreferences.getUpdateDate(context).isEmpty()) {
                UserPreferences.saveUpdateDate(context,
                        new SimpleDateFormat(
                                DatePattern.MM_DD_YYYY.getPattern()).format(currentDate.getTime()));
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                UserPreferences.saveUpdatedTime(context,
                        format.format(currentDate.getTime()));
                lastUpdate = "As of Today, " + format.format(currentDate.getTime());
            } else {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(
                            DatePattern.MM_DD_YYYY.getPattern());
                    Date date1 = format.parse(UserPreferences.getUpdateDate(context));
                    format = new SimpleDateFormat(
                            DatePattern.MM_DD_YYYY.getPattern());
                    // Formatting today and parsing it back drops the time of day, so both dates
                    // fall at midnight and equals compares calendar days only.
                    Date date2 = format.parse(format.format(currentDate.getTime()));
                    if (date1.equals(date2)) {
                        lastUpdate = "As of Today, " + UserPreferences.getUpdatedTime(context);
                    } else if (date1.after(date2)) {
                        lastUpdate = "As of Yesterday, " + UserPreferences.getUpdatedTime(context);
                    } else {
                        // An earlier day shows the stored date string itself followed by the
                        // stored time.
                        lastUpdate = "As of " + UserPreferences.getUpdateDate(context) + " " + UserPreferences.getUpdatedTime(context);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        UserPreferences.saveUpdatedPoints(context, lastUpdate);
        return lastUpdate;
    }

    public static void lockOrientation(Activity activity) {
        // On API 26 and above no orientation is requested here.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
