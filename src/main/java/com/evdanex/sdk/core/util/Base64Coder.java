/*
 * Static wrapper over android.util.Base64: encoding yields one line with no breaks, and decoding
 * uses the default flags.
 */
package com.evdanex.sdk.core.util;

import android.util.Base64;

/**
 * Base64 of byte arrays, without line breaks.
 */
public final class Base64Coder {

    private Base64Coder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
