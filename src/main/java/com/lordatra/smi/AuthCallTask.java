/*
 * Runs one authentication call on whichever thread executes it, passing the stored context and app
 * id to Analytics2.authenticate. Afterwards it clears SmiSdk.authCallInProgress, whether the call
 * returned or threw.
 */
package com.lordatra.smi;

import android.content.Context;

import com.lordatra.smi.internal.Analytics2;

final class AuthCallTask implements Runnable {

    // Encoded string table read by decode()
    private static final byte[] STRING_DATA = {};
    private static int stringSeed = 44;

    final IndexRange bounds;

    final String appId;

    @SuppressWarnings("UnusedDeclaration")
    final Context context;

    AuthCallTask(Context context, String appId, IndexRange bounds) {
        this.context = context;
        this.appId = appId;
        this.bounds = bounds;
    }

    // Builds a string from the encoded table, one character per step
    private static String decode(int valueKey, int lengthKey, int indexKey) {
        // The three keys set the table start offset, the first character value and the output
        // length. Each later character is the previous one minus the next table byte, so a
        // lengthKey of 7 gives 31 - 28 = 3 characters.
        int index = indexKey + 4;
        int value = 99 - valueKey * 4;
        int length = 31 - lengthKey * 4;
        byte[] data = STRING_DATA;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (data == null) {
            value = index - last;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            index++;
            pos++;
            value -= data[index];
        }
    }

    @SuppressWarnings("RefusedBequest")
    @Override
    public final void run() {
        try {
            Analytics2.authenticate(context, appId);
        } catch (Exception e) {
            decode(STRING_DATA[6], STRING_DATA[6], STRING_DATA[24]);
        } finally {
            // Clearing the flag in finally resets it on both the success path and the exception
            // path.
            SmiSdk.authCallInProgress = false;
        }
    }

}
