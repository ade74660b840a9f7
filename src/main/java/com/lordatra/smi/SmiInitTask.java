/*
 * Initializes the SDK on whichever thread runs it. Below Android 4.0 it gives the context an
 * SD-not-available result with the version-not-supported reason, if the context is an
 * SdStateChangeListener, and logs a message. Otherwise it initializes SmiIntentService with the
 * stored settings, authenticates with the sdk key and registers the connectivity receiver, in that
 * order. An exception from any of these three calls is reported through Analytics2.onInitFailure.
 */
package com.lordatra.smi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lordatra.smi.internal.Analytics2;

import java.util.List;

@SuppressWarnings("WeakerAccess")
final class SmiInitTask implements Runnable {

    // Encoded string table read by decode()
    private static final byte[] STRING_DATA = {};
    private static int stringSeed = 135;

    @SuppressWarnings("UnusedDeclaration")
    final IndexRange bounds;

    final String appId;

    final String sdkKey;

    final Context context;

    final int timeout;

    @SuppressWarnings("UnusedDeclaration")
    final boolean enabled;

    @SuppressWarnings("UnusedDeclaration")
    final List interceptors;

    SmiInitTask(Context context, String appId, String sdkKey, int timeout, boolean enabled, List interceptors, IndexRange bounds) {
        this.context = context;
        this.appId = appId;
        this.sdkKey = sdkKey;
        this.timeout = timeout;
        this.enabled = enabled;
        this.interceptors = interceptors;
        this.bounds = bounds;
    }

    // Builds a string from the encoded table, one character per step
    private static String decode(int lengthKey, int indexKey, int valueKey) {
        // Table offset 34 - indexKey * 30, length 31 - lengthKey * 4 and first character 117 -
        // valueKey * 18 come from the keys. The first character is written directly, and each
        // later one is the previous character plus the current table byte plus 7. A lengthKey of 7
        // gives 3 characters.
        int index = 34 - indexKey * 30;
        int length = 31 - lengthKey * 4;
        int value = 117 - valueKey * 18;
        byte[] data = STRING_DATA;
        byte[] out = new byte[length];
        int pos;
        int step;
        if (data == null) {
            pos = 0;
            step = index;
        } else {
            out[0] = (byte) value;
            pos = 1;
            if (pos == length) {
                return new String(out, 0);
            }
            step = data[index];
        }
        while (true) {
            index++;
            value = value + step + 7;
            out[pos++] = (byte) value;
            if (pos == length) {
                break;
            }
            step = data[index];
        }
        return new String(out, 0);
    }

    @SuppressWarnings({
            "MethodWithMoreThanThreeNegations",
            "RefusedBequest"
    })
    @Override
    public final void run() {
        // Versions below ICE_CREAM_SANDWICH skip initialization entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (context instanceof SdStateChangeListener) {
                SmiResult result = new SmiResult();
                result.setSdState(SdState.SD_NOT_AVAILABLE);
                result.setSdReason(SdReason.SD_NOT_AVAILABLE_ANDROID_VERSION_NOT_SUPPORTED);
                ((SdStateChangeListener) context).onChange(result);
            }
            byte key = STRING_DATA[28];
            Log.i(SmiSdk.TAG, decode(key, key - 1, key - 1));
        } else {
            try {
                SmiIntentService.init(appId, sdkKey, context, timeout, enabled, interceptors);
                // Authentication here passes sdkKey rather than appId, unlike AuthCallTask.
                Analytics2.authenticate(context, sdkKey);
                SmiSdk.registerConnectivityChangeReceiver();
            } catch (Exception e) {
                Analytics2.onInitFailure();
                byte key = STRING_DATA[28];
                decode(key - 1, key, key);
            }
        }
    }

}
