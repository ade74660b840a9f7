/*
 * Runs a discovery request on a background thread. It builds a JSON description of the SIM
 * operator and host app, posts it through HttpClient, and repeats while the reply's result code is
 * one of four retry values. A 200 reply goes to handleSettings, which fills DiscoveryState and
 * hands the values to saveConfig; saveConfig encrypts and stores them and may set an alarm
 * broadcast to NetworkChangeReceiver. Non-200 replies store the HTTP status, result code and text
 * in preferences, and outcomes are reported through Analytics2. Preference keys, field names,
 * service names and the default URL all come from decode over one static byte table.
 */
package com.lordatra.smi.sync;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lordatra.smi.NetworkChangeReceiver;
import com.lordatra.smi.SmiSdk;
import com.lordatra.smi.http.HttpClient;
import com.lordatra.smi.internal.Analytics2;
import com.lordatra.smi.internal.PrefsStore;
import com.lordatra.smi.net.ActionType;
import com.lordatra.smi.net.ConnectionState;
import com.lordatra.smi.net.KeyResolver;
import com.lordatra.smi.analytics.Scheduler;

import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps its retry count and last result code in instance fields, while key, enabled
 * and encodedTable are static and shared by every instance.
 */
public final class DiscoveryTask extends Thread {


    private final static String LOG_TAG = "GlobalDiscovery";

    

    // Decodes a string from the encoded table.
    private static String decode(int charBase, int tableBase, int lengthBase) {
        byte[] tbl = encodedTable;
        // lengthBase sets the output length and charBase the first byte, e.g. lengthBase 44 gives
        // 5 bytes and charBase 18 gives a first byte of 100; tableBase sets where reading starts,
        // and the first table byte read is one past 526 - tableBase.
        int length = 49 - lengthBase;
        int current = 118 - charBase;
        int index = 526 - tableBase;
        byte[] bArr = new byte[length];
        int last = length - 1;
        int pos = -1;
        if (tbl == null) {
            current = current + -last - 1;
        }
        while (true) {
            // Each table byte is the step to the next character: the next value is current minus
            // the byte minus one, so with hypothetical values 100 and 4 the next is 95; casting to
            // byte wraps results into -128..127, and a string of n bytes reads n-1 table entries.
            pos++;
            bArr[pos] = (byte) current;
            index++;
            if (pos == last) {
                // With hibyte 0 this constructor turns each byte b into the char (b & 0xff), one
                // char per byte, with no charset decoding.
                return new String(bArr, 0);
            }
            current = current + -tbl[index] - 1;
        }
    }


    /**
     * Used for preferences, system services, the package name, the content resolver and the alarm
     * PendingIntent for the whole run.
     */
    private final Context context;
    /**
     * Mixed into most decode arguments: with 43, key+1 is 44, key+3 is 46, key-3 is 40, key&240 is
     * 32 and key&246 is 34, so changing it changes every key derived from it, including preference
     * keys already stored.
     */
    private static int key = 43;

    /**
     * Entries serve both as character steps for decode and as decode arguments (such as
     * encodedTable[221]), so changing, reordering or resizing entries alters many strings at once.
     */
    private final static byte[] encodedTable={(byte)5,(byte)50,(byte)60,(byte)12,(byte)-1,(byte)-14,(byte)-1,(byte)2,(byte)-4,(byte)18,(byte)-13,(byte)5,(byte)-21,(byte)-6,(byte)-4,(byte)12,(byte)0,(byte)-12,(byte)75,(byte)-69,(byte)-6,(byte)-11,(byte)15,(byte)-13,(byte)-8,(byte)16,(byte)-14,(byte)-8,(byte)88,(byte)-83,(byte)12,(byte)-15,(byte)2,(byte)0,(byte)0,(byte)-2,(byte)-5,(byte)13,(byte)68,(byte)-81,(byte)14,(byte)-18,(byte)-2,(byte)9,(byte)-6,(byte)6,(byte)70,(byte)-71,(byte)4,(byte)-9,(byte)-4,(byte)6,(byte)0,(byte)41,(byte)25,(byte)2,(byte)67,(byte)-86,(byte)4,(byte)11,(byte)2,(byte)-20,(byte)14,(byte)0,(byte)2,(byte)-20,(byte)18,(byte)-13,(byte)3,(byte)59,(byte)-71,(byte)13,(byte)1,(byte)-19,(byte)2,(byte)12,(byte)55,(byte)-63,(byte)5,(byte)-21,(byte)-3,(byte)0,(byte)2,(byte)2,(byte)67,(byte)-81,(byte)14,(byte)-18,(byte)-2,(byte)13,(byte)68,(byte)-84,(byte)-3,(byte)17,(byte)-1,(byte)-3,(byte)-15,(byte)-1,(byte)12,(byte)-16,(byte)8,(byte)11,(byte)4,(byte)1,(byte)-7,(byte)-6,(byte)-4,(byte)12,(byte)0,(byte)-12,(byte)75,(byte)-69,(byte)-6,(byte)-11,(byte)15,(byte)-13,(byte)-8,(byte)16,(byte)-14,(byte)-8,(byte)88,(byte)-83,(byte)12,(byte)-15,(byte)2,(byte)0,(byte)0,(byte)-6,(byte)13,(byte)42,(byte)25,(byte)21,(byte)13,(byte)-18,(byte)13,(byte)-14,(byte)-5,(byte)12,(byte)5,(byte)-3,(byte)-15,(byte)6,(byte)-6,(byte)6,(byte)7,(byte)-3,(byte)-3,(byte)-18,(byte)10,(byte)-7,(byte)0,(byte)-15,(byte)-16,(byte)-1,(byte)38,(byte)-28,(byte)-1,(byte)-3,(byte)-11,(byte)3,(byte)-20,(byte)-1,(byte)-20,(byte)77,(byte)-79,(byte)2,(byte)67,(byte)-70,(byte)-14,(byte)-1,(byte)2,(byte)-4,(byte)55,(byte)25,(byte)-6,(byte)-4,(byte)12,(byte)0,(byte)-12,(byte)75,(byte)-69,(byte)-6,(byte)-11,(byte)15,(byte)-13,(byte)-8,(byte)16,(byte)-14,(byte)-8,(byte)88,(byte)-86,(byte)2,(byte)5,(byte)75,(byte)4,(byte)-2,(byte)3,(byte)-14,(byte)-1,(byte)2,(byte)-4,(byte)18,(byte)-15,(byte)-7,(byte)11,(byte)7,(byte)-13,(byte)5,(byte)-21,(byte)-13,(byte)-1,(byte)3,(byte)47,(byte)-84,(byte)-2,(byte)18,(byte)-20,(byte)-2,(byte)1,(byte)82,(byte)-36,(byte)-45,(byte)10,(byte)-2,(byte)68,(byte)-27,(byte)25,(byte)9,(byte)-1,(byte)-11,(byte)-2,(byte)10,(byte)66,(byte)-81,(byte)14,(byte)-18,(byte)-2,(byte)9,(byte)-6,(byte)6,(byte)70,(byte)-71,(byte)4,(byte)-9,(byte)-4,(byte)6,(byte)0,(byte)41,(byte)25,(byte)-13,(byte)2,(byte)-1,(byte)6,(byte)1,(byte)-18,(byte)4,(byte)-4,(byte)2,(byte)67,(byte)-84,(byte)-2,(byte)18,(byte)-20,(byte)-2,(byte)1,(byte)82,(byte)-80,(byte)3,(byte)7,(byte)-15,(byte)-1,(byte)17,(byte)-7,(byte)1,(byte)5,(byte)-7,(byte)-8,(byte)-12,(byte)11,(byte)-13,(byte)1,(byte)-3,(byte)-6,(byte)-4,(byte)12,(byte)0,(byte)-12,(byte)75,(byte)-69,(byte)-6,(byte)-11,(byte)15,(byte)-13,(byte)-8,(byte)16,(byte)-14,(byte)-8,(byte)88,(byte)-69,(byte)2,(byte)-20,(byte)18,(byte)64,(byte)-86,(byte)4,(byte)11,(byte)2,(byte)-20,(byte)14,(byte)0,(byte)67,(byte)-88,(byte)13,(byte)-12,(byte)11,(byte)71,(byte)-70,(byte)-14,(byte)-1,(byte)2,(byte)-4,(byte)81,(byte)-83,(byte)12,(byte)-15,(byte)2,(byte)0,(byte)0,(byte)-6,(byte)13,(byte)-9,(byte)-10,(byte)-3,(byte)14,(byte)-8,(byte)-38,(byte)-4,(byte)12,(byte)0,(byte)-12,(byte)39,(byte)-38,(byte)-11,(byte)15,(byte)-13,(byte)-8,(byte)16,(byte)-14,(byte)-8,(byte)7,(byte)-8,(byte)0,(byte)8,(byte)2,(byte)67,(byte)-71,(byte)4,(byte)-9,(byte)-4,(byte)6,(byte)0,(byte)-9,(byte)-10,(byte)14,(byte)-3,(byte)-8,(byte)2,(byte)67,(byte)-84,(byte)-3,(byte)17,(byte)-1,(byte)-3,(byte)-15,(byte)-1,(byte)12,(byte)-16,(byte)8,(byte)6,(byte)-6,(byte)6,(byte)-13,(byte)-1,(byte)3,(byte)53,(byte)10,(byte)-1,(byte)-54,(byte)-6,(byte)-11,(byte)15,(byte)-13,(byte)-8,(byte)16,(byte)-14,(byte)-8,(byte)74,(byte)-54,(byte)-10,(byte)-4,(byte)-7,(byte)16,(byte)-10,(byte)3,(byte)58,(byte)-55,(byte)2,(byte)-20,(byte)18,(byte)-13,(byte)3,(byte)58,(byte)-54,(byte)-13,(byte)1,(byte)61,(byte)-72,(byte)69,(byte)18,(byte)-20,(byte)18,(byte)-4,(byte)-12,(byte)11,(byte)-13,(byte)1,(byte)-3,(byte)-83,(byte)12,(byte)-13,(byte)80,(byte)-75,(byte)-10,(byte)3,(byte)0,(byte)51,(byte)25,(byte)21,(byte)-6,(byte)-4,(byte)12,(byte)0,(byte)-12,(byte)75,(byte)-69,(byte)-6,(byte)-11,(byte)15,(byte)-13,(byte)-8,(byte)16,(byte)-14,(byte)-8,(byte)88,(byte)-74,(byte)-11,(byte)82,(byte)-71,(byte)4,(byte)-9,(byte)-4,(byte)6,(byte)0,(byte)41,(byte)25,(byte)12,(byte)-8,(byte)2,(byte)7,(byte)-14,(byte)10,(byte)-3,(byte)2,(byte)67,(byte)-84,(byte)-2,(byte)18,(byte)-18,(byte)-3,(byte)14,(byte)0,(byte)-20,(byte)70,(byte)-72,(byte)9,(byte)-1,(byte)-11,(byte)-2,(byte)10,(byte)-9,(byte)10,(byte)-4,(byte)0,(byte)4,(byte)-7,(byte)-14,(byte)-1,(byte)2,(byte)-4,(byte)18,(byte)-13,(byte)5,(byte)-21,(byte)2,(byte)16,(byte)-13,(byte)-13,(byte)10,(byte)-2,(byte)1,(byte)-21,(byte)1,(byte)13,(byte)-12,(byte)10,(byte)-18,(byte)4,(byte)-2,(byte)-14,(byte)9,(byte)-15,(byte)2,(byte)5,(byte)4,(byte)4,(byte)-11,(byte)4,(byte)6,(byte)10,(byte)2,(byte)-6,(byte)-10,(byte)0,(byte)8};



    /**
     * With maxRetries 3, the condition attempts <= maxRetries allows at most four requests, for
     * attempts 0 through 3.
     */
    private int attempts = 0;
    private static int maxRetries = 3;

    /**
     * -2 means no result code has been read yet; the field keeps the last code seen, so a reply
     * without the field leaves the earlier value in force for the retry check.
     */
    private int resultCode = -2;

    /**
     * Static, so the value is shared across the process; it stays false until a reply carries the
     * feature object, and a failed read leaves the earlier value.
     */
    private static boolean enabled = false;

    public DiscoveryTask(Context context) {
        this.context = context;



    }

    /**
     * Copies year, month, date, time and milliseconds of nextRun into a fresh calendar, then sets
     * an RTC alarm, which does not wake the device, broadcasting a decoded action to
     * NetworkChangeReceiver.
     */
    private void scheduleAlarm(long nextRun) {

        Calendar calNextRun = new GregorianCalendar();
        calNextRun.setTimeInMillis(nextRun);
        Calendar cal = new GregorianCalendar();
        // Calendar.set only records fields and they are resolved together in getTimeInMillis, so
        // setting DATE before MONTH cannot be thrown off by the current month's length.
        cal.set(Calendar.YEAR, calNextRun.get(Calendar.YEAR));
        cal.set(Calendar.HOUR_OF_DAY, calNextRun.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, calNextRun.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, calNextRun.get(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, calNextRun.get(Calendar.MILLISECOND));
        cal.set(Calendar.DATE, calNextRun.get(Calendar.DATE));
        cal.set(Calendar.MONTH, calNextRun.get(Calendar.MONTH));
        final Intent intent = new Intent(context, NetworkChangeReceiver.class);
        intent.setAction(decode(encodedTable[45], 386, encodedTable[154]));
        // FLAG_CANCEL_CURRENT with request code 12345 cancels a matching earlier PendingIntent, so
        // an alarm set by a previous call no longer fires and only the newest one remains.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 12345, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(decode(encodedTable[131], encodedTable[40], key+1));
        alarmManager.set(AlarmManager.RTC, cal.getTimeInMillis(), pendingIntent);


    }

    /**
     * Stores failure details only when the last HttpClient status isn't 200: the status, the
     * resultCode unless it is still -2, and the text when present. For status 503 with no code
     * read, only 503 and any text are stored.
     */
    private void saveResult(String resultStr) {


        final SharedPreferences settings = PrefsStore.getPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        // Read from HttpClient's static state, so it reflects the most recent request made through
        // HttpClient.
        int httpStat = HttpClient.getStatusCode();

        if (httpStat != 200) {
            editor.putInt(decode(encodedTable[93], 522, key-3), httpStat);

            if (-2 != resultCode) {
                editor.putInt(decode(encodedTable[93], encodedTable[154], encodedTable[154]-4), resultCode);
            }

            if (resultStr != null) {
                editor.putString(decode(encodedTable[93], 330, -encodedTable[220]), resultStr);
            }
            // persist receives the preferences object, not this editor; the puts above are written
            // only by the apply and commit that follow.
            DiscoveryState.persist(settings);

            editor.apply();
            editor.commit();

            decode(encodedTable[212], 192, key & 246);
            decode(encodedTable[22], 245, encodedTable[16]);

        }



    }

    /**
     * Replaces DiscoveryState.discoveryConfig, then stores each string encrypted if it is longer
     * than eight characters, stores the delay or next-run time, and stores the config JSON. Keys
     * use the same decode arguments as the reply fields in handleSettings. It then removes the
     * stored failure status and code.
     */
    private void saveConfig(String str1, String str2, String str3, String str4, String str5, long prevDelay, JSONObject config) {

        final SharedPreferences settings = PrefsStore.getPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        DiscoveryState.discoveryConfig = null;

        DiscoveryState.discoveryConfig = new DiscoveryConfig(str1, str2, str3,str4,str5,prevDelay);

        try {
            // One cipher encrypts all five values; if building it or any encrypt throws, the
            // remaining puts are skipped, but the removals and writes below still run.
            StringCipher csaCtx = new StringCipher(decode(encodedTable[9], 463, key & 240));

            // Length is checked before trim, so surrounding spaces count toward the
            // eight-character limit.
            if (str1 != null && 8 < str1.length()) {
                editor.putString(decode(encodedTable[144], 424, key + 3), csaCtx.encrypt(str1.trim()));
            }

            if (str2 != null && 8 < str2.length()) {
                editor.putString(decode(encodedTable[72], encodedTable[54]-1, -encodedTable[221]), csaCtx.encrypt(str2.trim()));
            }

            if (str3 != null && 8 < str3.length()) {
                editor.putString(decode(encodedTable[131], 371, key+1), csaCtx.encrypt(str3.trim()));
            }

            if (str4 != null && 8 < str4.length()) {
                editor.putString(decode(encodedTable[48], encodedTable[48] | 443, -encodedTable[221]), csaCtx.encrypt(str4.trim()));
            }

            if (str5 != null && 8 < str5.length()) {
                editor.putString(decode(-encodedTable[73], 278, key-3), csaCtx.encrypt(str5.trim()));
            }

            // prevDelay is in minutes: -1 leaves the stored value alone, 0 stores 0 with no alarm,
            // and 30 stores now + 1,800,000 ms and schedules the alarm for then; the product is
            // computed in long.
            if (-1 != prevDelay) {
                if (0 == prevDelay) {
                    editor.putLong(decode(encodedTable[45], 149, -encodedTable[221]), prevDelay);
                } else {
                    long nextRun = System.currentTimeMillis() + prevDelay * 60 * 1000;
                    editor.putLong(decode(encodedTable[45], 149, -encodedTable[221]), nextRun);
                    scheduleAlarm(nextRun);
                }

            }

            if (config != null) {
                editor.putString(decode(encodedTable[43], encodedTable[43] | 244, -encodedTable[221]), config.toString());

            }


        } catch (Exception ex) {
            decode(encodedTable[212], 192, key & 246);
            ex.getMessage();
        }

        // Same decode arguments as the status and code keys written on non-200 replies, so a saved
        // configuration clears those failure details; the result-text key is left in place.
        if (settings.contains(decode(encodedTable[93], 522, key-3)))
            editor.remove(decode(encodedTable[93], 522, key-3));

        if (settings.contains(decode(encodedTable[93], encodedTable[154], encodedTable[154]-4)))
            editor.remove(decode(encodedTable[93], encodedTable[154], encodedTable[154]-4));


        editor.apply();
        editor.commit();

        Log.i(SmiSdk.TAG, decode(encodedTable[22], 472, encodedTable[340]));
    }

    /**
     * Reads the result code into the resultCode field and the optional text, then, on a non-200
     * status, stores them just as saveResult does. run performs the same steps inline.
     */
    @SuppressLint("NewApi")
    private void parseResponse(JSONObject response) {
        String resultStr = null;

        try {
            // has() guards each read, so a missing field keeps the earlier resultCode; a value
            // that can't be read as an int throws, and resultStr stays null.
            if (response.has(decode(-encodedTable[73], encodedTable[131], -encodedTable[221]))) {
                resultCode = response.getInt(decode(-encodedTable[73], encodedTable[131], -encodedTable[221]));
                Log.i(SmiSdk.TAG, decode(encodedTable[22], 362, encodedTable[340]) + resultCode);

            }

            if (response.has(decode(-encodedTable[73], encodedTable[9], key+1))) {
                resultStr = response.getString(decode(-encodedTable[73], encodedTable[9], key+1));
            }
        } catch (JSONException e) {
            decode(encodedTable[212], 192, key & 246);
            decode(encodedTable[22], 514, encodedTable[45]);
        }


        final SharedPreferences settings = PrefsStore.getPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        int httpStat = HttpClient.getStatusCode();

        if (httpStat != 200) {
            editor.putInt(decode(encodedTable[93], 522, key-3), httpStat);

            if (-2 != resultCode) {
                editor.putInt(decode(encodedTable[93], encodedTable[154], encodedTable[154]-4), resultCode);
            }

            if (resultStr != null) {
                editor.putString(decode(encodedTable[93], 330, -encodedTable[220]), resultStr);
            }
            DiscoveryState.persist(settings);

            editor.apply();
            editor.commit();

            decode(encodedTable[212], 192, key & 246);
            decode(encodedTable[22], 245, encodedTable[16]);

        }



    }


    /**
     * Returns the static flag set by handleSettings; false until a reply with the feature object
     * arrives in this process.
     */
    protected static boolean isEnabled() {

        return enabled;
    }


    /**
     * Returns null when the operator code is null, four characters or fewer, or has a rejected
     * suffix after its first three characters, which makes run stop without sending. Otherwise it
     * returns the normalized operator name, the reformatted code, the package name and a
     * Settings.Secure value.
     */
    private JSONObject buildSimInfo() throws JSONException {


        TelephonyManager tManager = (TelephonyManager) context.getSystemService(decode(encodedTable[45], 178, 44));

        String sname= null;
        String svalue = null;



        if (tManager != null) {
            sname = tManager.getSimOperatorName();
            svalue = tManager.getSimOperator();
        }


        final boolean valid = (svalue != null && 4 < svalue.length() && !svalue.substring(3).equals(
                decode(encodedTable[46], 523, encodedTable[212])));

        if (!valid)
            return null;

        try {
            // getSimOperator returns MCC followed by MNC; parsing the MNC as an int drops leading
            // zeros, so "310026" becomes "310", a decoded separator, then "26". A non-numeric MNC
            // is caught below and svalue is sent unchanged.
            int simMNC = Integer.parseInt(svalue.substring(3));

            svalue = svalue.substring(0, 3) + decode(encodedTable[396]-1, 444, 48) + simMNC;
        }
        catch (NumberFormatException nfe) {
            decode(encodedTable[212], 192, key & 246);
            decode(encodedTable[43], 300, encodedTable[54]+1);
        }

        // sname comes from the same TelephonyManager that gave a valid code; lowering it first
        // matters because String.contains is case-sensitive.
        String lOper = sname.toLowerCase();

        // Branches are tried in order, so a name containing two substrings takes the earlier
        // canonical value; the last branch maps three substrings to one value, and an unmatched
        // name is sent lowercased.
        if (lOper == null)
            lOper = "";
        else if (lOper.contains(decode(encodedTable[131], 197, key)))
            lOper = decode(encodedTable[131], 197, key);
        else if (lOper.contains(decode(encodedTable[16], encodedTable[16], encodedTable[53])))
            lOper = decode(encodedTable[16], encodedTable[16], encodedTable[53]);
        else if (lOper.contains(decode(encodedTable[37], encodedTable[37] | 320, -encodedTable[221])))
            lOper = decode(encodedTable[37], encodedTable[37] | 320, -encodedTable[221]);
        else if (lOper.contains(decode(encodedTable[48], encodedTable[48] | 58, encodedTable[53])))
            lOper = decode(encodedTable[48], encodedTable[48] | 58, encodedTable[53]);
        else if (lOper.contains(decode(encodedTable[131], 166, key)))
            lOper = decode(encodedTable[131], 166, key);
        else if (lOper.contains(decode(encodedTable[9], encodedTable[9] | 232, key)))
            lOper = decode(encodedTable[7], 109, encodedTable[340]);
        else if (lOper.contains(decode(encodedTable[131], (key | 324), ((key | 324) & 190))) ||
                lOper.contains(decode(encodedTable[131], 365, -encodedTable[221])) ||
                lOper.contains(decode(encodedTable[131], key + 3, -encodedTable[221])))
            lOper = decode(encodedTable[131], (key | 324), ((key | 324) & 190));


        JSONObject jsonSim = new JSONObject();
        jsonSim.put(decode(encodedTable[144], encodedTable[148], encodedTable[212]), lOper);
        jsonSim.put(decode(encodedTable[43], key, key), svalue);

        jsonSim.put(decode(encodedTable[131], encodedTable[131] | 354, key + 1), context.getPackageName());

        // The setting name is decoded; getString returns null for an absent setting, and
        // org.json's put with a null value removes the key, so the field is then omitted.
        String androidId = Settings.Secure.getString(context.getContentResolver(), decode(encodedTable[131], encodedTable[43], encodedTable[340]));

        jsonSim.put(decode(encodedTable[72], 426, key + 3), androidId);

        return jsonSim;
    }


    /**
     * Reads up to five strings from a nested object, a config object, a delay and a feature flag,
     * rebuilds DiscoveryState.remoteConfig, and always ends by calling saveConfig, even after a
     * JSONException.
     */
    @SuppressLint("NewApi")
    private void handleSettings(JSONObject response) {
        JSONObject config = null;

        String str1 = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;

        // -1 tells saveConfig there was no delay field, so the stored next-run value is left as
        // is.
        long dlyStmp = -1;

        try {
            if (response.has(decode(encodedTable[68], 393, encodedTable[53]))) {
                JSONObject cetsCfg = response.getJSONObject(decode(encodedTable[68], 393, encodedTable[53]));

                str1 = null;
                str2 = null;
                str3 = null;
                str4 = null;
                str5 = null;

                if(cetsCfg.has(decode(encodedTable[144], 424, key + 3))) {
                    str1 = cetsCfg.getString(decode(encodedTable[144], 424, key + 3));
                }

                if(cetsCfg.has(decode(encodedTable[72], encodedTable[54]-1, -encodedTable[221]))) {
                    str2 = cetsCfg.getString(decode(encodedTable[72], encodedTable[54]-1, -encodedTable[221]));
                }

                if(cetsCfg.has(decode(encodedTable[131], 371, key + 1))) {
                    str3 = cetsCfg.getString(decode(encodedTable[131], 371, key + 1));
                }

                if(cetsCfg.has(decode(encodedTable[48], encodedTable[48] | 443, -encodedTable[221]))) {
                    str4 = cetsCfg.getString(decode(encodedTable[48], encodedTable[48] | 443, -encodedTable[221]));
                }

                if(cetsCfg.has(decode(-encodedTable[73], 278, key - 3))) {
                    str5 = cetsCfg.getString(decode(-encodedTable[73], 278, key - 3));
                }



            }


            if (response.has(decode(encodedTable[43], encodedTable[43] | 244, -encodedTable[221]))) {
                config = response.getJSONObject(decode(encodedTable[43], encodedTable[43] | 244, -encodedTable[221]));


                // A reply without the object replaces any earlier config with a
                // default-constructed RemoteConfig rather than keeping the old one.
                DiscoveryState.remoteConfig = new RemoteConfig(config);
            } else {
                DiscoveryState.remoteConfig = new RemoteConfig();
            }

            if (response.has(decode(encodedTable[45], 149, -encodedTable[221]))) {
                dlyStmp = response.getLong(decode(encodedTable[45], 149, -encodedTable[221]));
            }

            if (response.has(decode(encodedTable[9], 376, encodedTable[212]))) {
                JSONObject tntFeatures = response.getJSONObject(decode(encodedTable[9], 376, encodedTable[212]));
                // getBoolean throws if the feature object lacks the field, which goes to the
                // catch; the field name uses the same decode arguments as the second string key.
                enabled = tntFeatures.getBoolean(decode(encodedTable[72], encodedTable[54]-1, -encodedTable[221]));
            }

            Log.i(SmiSdk.TAG, decode(encodedTable[22], 444, 30));


        } catch (JSONException e) {
            // Makes sure remoteConfig is set even when parsing failed before it was assigned.
            if (DiscoveryState.remoteConfig==null) {
                DiscoveryState.remoteConfig = new RemoteConfig();
            }

            final Properties prop = new Properties();
            // The failure event carries the exception message, or its class when the message is
            // null.
            prop.put(decode(encodedTable[43], 259, encodedTable[129]), (e.getMessage()!=null?e.getMessage():e.getClass()));
            prop.put(decode(encodedTable[68], encodedTable[68] | 392, key + 3), KeyResolver.resolve(ConnectionState.FAILURE));
            Analytics2.track(KeyResolver.resolve(ActionType.DISCOVERY), prop);

            decode(encodedTable[212], 192, key & 246);
            decode(encodedTable[22], 514, encodedTable[45]);

        }

        // Runs after the catch too, so values parsed before an exception are still saved; config
        // stays null if the exception came before it was read.
        saveConfig(str1, str2, str3, str4, str5, dlyStmp, config);

    }

    /**
     * The same rule as buildSimInfo: null, four characters or fewer, or the rejected suffix give
     * false.
     */
    private static boolean isValidOperator(final String operator) {
        final boolean valid = (operator != null && 4 < operator.length() && !operator.substring(3).equals(
                decode(encodedTable[46], 523, encodedTable[212])));
        return valid;
    }

    /**
     * Applies the same chain as buildSimInfo but does not lowercase, so callers must pass lowered
     * text for the contains checks to match; null gives "".
     */
    private static String normalizeOperator(String operator) {
        if (operator == null) {
            return "";
        }



        if (operator.contains(decode(encodedTable[131], 197, key)))
            operator = decode(encodedTable[131], 197, key);
        else if (operator.contains(decode(encodedTable[16], encodedTable[16], encodedTable[53])))
            operator = decode(encodedTable[16], encodedTable[16], encodedTable[53]);
        else if (operator.contains(decode(encodedTable[37], encodedTable[37] | 320, -encodedTable[221])))
            operator = decode(encodedTable[37], encodedTable[37] | 320, -encodedTable[221]);
        else if (operator.contains(decode(encodedTable[48], encodedTable[48] | 58, encodedTable[53])))
            operator = decode(encodedTable[48], encodedTable[48] | 58, encodedTable[53]);
        else if (operator.contains(decode(encodedTable[131], 166, key)))
            operator = decode(encodedTable[131], 166, key);
        else if (operator.contains(decode(encodedTable[9], encodedTable[9] | 232, key)))
            operator = decode(encodedTable[7], 109, encodedTable[340]);
        else if (operator.contains(decode(encodedTable[131], (key | 324), ((key | 324) & 190))) ||
                operator.contains(decode(encodedTable[131], 365, -encodedTable[221])) ||
                operator.contains(decode(encodedTable[131], key + 3, -encodedTable[221])))
            operator = decode(encodedTable[131], (key | 324), ((key | 324) & 190));

        return operator;
    }

    /**
     * Each attempt builds the body, resolves the URL, posts, and parses the reply. A 200 reply is
     * applied and ends the loop; other outcomes set status 0, record details, and go to the retry
     * check.
     */
    @Override public final void run() {

        // Cleared at the start of every run; nothing in this method sets it back.
        Analytics2.enabled = false;

        Log.i(SmiSdk.TAG, decode(encodedTable[22], encodedTable[76], encodedTable[340]));

        long start = System.currentTimeMillis();

        // Stays 0 if no request returns, which makes delta negative and skips scheduling.
        long last = 0;

        while (attempts <= maxRetries) {

            JSONObject response = null;
            try {

                final JSONObject simCfg = buildSimInfo();

                if (null != simCfg) {

                    boolean isTestUrlEnabled = false;
                    // The system property "smi.discovery.url" overrides the decoded default; a
                    // non-null remoteConfig picks the URL given that same default and also
                    // supplies the flag passed to send.
                    String serverPath1 = System.getProperty("smi.discovery.url", decode(encodedTable[40], 146, encodedTable[59]));

                    if (DiscoveryState.remoteConfig != null) {
                        serverPath1 = DiscoveryState.remoteConfig.getUrl(System.getProperty("smi.discovery.url", decode(encodedTable[40], 146, encodedTable[59])));
                        isTestUrlEnabled = DiscoveryState.remoteConfig.isEnabled();
                    }

                    // Building a URL checks the string; a MalformedURLException goes to the outer
                    // catch with response still null.
                    new URL(serverPath1);

                    decode(encodedTable[212], 192, key & 246);
                    new StringBuilder().append(decode(encodedTable[22], 353, -encodedTable[155])).append(serverPath1)
                            .append(decode(-encodedTable[57], 100, encodedTable[154]-1)).append(simCfg.toString());

                    final String resBody = HttpClient.send(context, serverPath1, simCfg.toString(), false, isTestUrlEnabled);
                    last = System.currentTimeMillis();
                    int aHttpStat = HttpClient.getStatusCode();

                    decode(encodedTable[212], 192, key & 246);
                    new StringBuilder().append(decode(encodedTable[22], 422, encodedTable[131])).append(resBody)
                            .append(decode(key + 3, ((key + 3) | 272), (((key + 3) | 272) & 95))).append(aHttpStat);

                    // Parsed before the status is checked, so a non-JSON body on any status goes
                    // to the outer catch and skips the result-code block.
                    response = new JSONObject(resBody);

                    // save result
                    if (200 == aHttpStat) {

                        try {
                            Log.i(SmiSdk.TAG, decode(encodedTable[22], 270, encodedTable[154]-1));

                            final SharedPreferences settings = PrefsStore.getPreferences(context);
                            DiscoveryState.persist(settings);

                            handleSettings(response);

                            DiscoveryState.status = 1;

                            final Properties prop = new Properties();
                            prop.put(decode(encodedTable[68], encodedTable[68] | 392, key + 3), KeyResolver.resolve(ConnectionState.SUCCESS));
                            Analytics2.track(KeyResolver.resolve(ActionType.DISCOVERY), prop);

                            Log.i(SmiSdk.TAG, decode(encodedTable[22], 161, -encodedTable[220]));

                            // break leaves the while loop, so the result-code block and retry
                            // check below are skipped for a handled 200 reply.
                            break;
                        }
                        catch (final Exception exception) {
                            // An exception while applying a 200 reply falls through to the
                            // response block, which sends a RECEIVED event; no failure keys are
                            // written because the status is 200.
                            DiscoveryState.status = 0;

                            final Properties prop = new Properties();
                            prop.put(decode(encodedTable[43], 259, encodedTable[129]), (exception.getMessage()!=null?exception.getMessage():exception.getClass()));
                            prop.put(decode(encodedTable[68], encodedTable[68] | 392, key + 3), KeyResolver.resolve(ConnectionState.FAILURE));
                            Analytics2.track(KeyResolver.resolve(ActionType.DISCOVERY), prop);

                            decode(encodedTable[212], 192, key & 246);
                            decode(encodedTable[22], encodedTable[28]+1, encodedTable[131]);

                        }

                    }
                    else {
                        DiscoveryState.status = 0;
                        Log.i(SmiSdk.TAG, decode(encodedTable[22], 174, 40));
                    }



                } else {
                    // Without valid SIM data the loop ends with no request and no analytics event.
                    break;
                }

            }

            catch (final Exception exception) {
                // Covers URL, network and JSON errors; the attempt reaches the retry check with
                // response null and resultCode unchanged.
                DiscoveryState.status = 0;

                final Properties prop = new Properties();
                prop.put(decode(encodedTable[43], 259, encodedTable[129]), (exception.getMessage()!=null?exception.getMessage():exception.getClass()));
                prop.put(decode(encodedTable[68], encodedTable[68] | 392, key + 3), KeyResolver.resolve(ConnectionState.FAILURE));
                Analytics2.track(KeyResolver.resolve(ActionType.DISCOVERY), prop);

                decode(encodedTable[212], 192, key & 246);
                decode(encodedTable[22], encodedTable[28]+1, encodedTable[131]);

            }
            // Only for a body that parsed as JSON: reads the code and text, stores failure details
            // on non-200, and reports the whole body as RECEIVED.
            if (response != null) {

                String resultStr = null;
                try {
                    if (response.has(decode(-encodedTable[73], encodedTable[131], -encodedTable[221]))) {
                        resultCode = response.getInt(decode(-encodedTable[73], encodedTable[131], -encodedTable[221]));
                        Log.i(SmiSdk.TAG, decode(encodedTable[22], 362, encodedTable[340]) + resultCode);

                    }

                    if (response.has(decode(-encodedTable[73], encodedTable[9], key+1))) {
                        resultStr = response.getString(decode(-encodedTable[73], encodedTable[9], key+1));
                    }
                } catch (JSONException e) {
                    decode(encodedTable[212], 192, key & 246);
                    decode(encodedTable[22], 514, encodedTable[45]);
                }


                final SharedPreferences settings = PrefsStore.getPreferences(context);
                SharedPreferences.Editor editor = settings.edit();

                int httpStat = HttpClient.getStatusCode();

                if (httpStat != 200) {
                    editor.putInt(decode(encodedTable[93], 522, key-3), httpStat);

                    if (-2 != resultCode) {
                        editor.putInt(decode(encodedTable[93], encodedTable[154], encodedTable[154]-4), resultCode);
                    }

                    if (resultStr != null) {
                        editor.putString(decode(encodedTable[93], 330, -encodedTable[220]), resultStr);
                    }
                    DiscoveryState.persist(settings);

                    editor.apply();
                    editor.commit();

                    decode(encodedTable[212], 192, key & 246);
                    decode(encodedTable[22], 245, encodedTable[16]);

                }

                final Properties prop = new Properties();
                prop.put(decode(encodedTable[43], 259, encodedTable[129]), response.toString());
                prop.put(decode(encodedTable[68], encodedTable[68] | 392, key + 3), KeyResolver.resolve(ConnectionState.RECEIVED));
                Analytics2.track(KeyResolver.resolve(ActionType.DISCOVERY), prop);

            }
            // 999, 1000, -1 and the -2 sentinel mean retry, back to back with no wait; any other
            // code ends the loop. A 500 reply with no code keeps -2, so the request repeats, up to
            // four times.
            if (999 != resultCode &&
                    1000 != resultCode &&
                    -1 != resultCode &&
                    -2 != resultCode) {
                break;
            }

            attempts++;

        }

        // Time from the start of run to the last returned request, including failed attempts;
        // start 1000 and a last reply at 4500 pass 3500 ms to scheduleNext.
        long delta = last - start;

        if (delta > 0) {
            Scheduler sch = Scheduler.getInstance();
            sch.scheduleNext(delta);
        }


    }




}
