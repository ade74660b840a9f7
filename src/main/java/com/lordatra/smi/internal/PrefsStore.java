/*
 * Opens one private SharedPreferences file on first use and keeps it in a static field, so later
 * calls get the same instance. The file name is built by decodeString.
 */
package com.lordatra.smi.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
  private static SharedPreferences preferences = null;

  // Rebuilds an encoded string from encodedBytes.
  private static String decodeString(int i, int j, int k) {
    // Length is 28 - i * 2 and the first byte is 115 - j * 4. Each later byte is the previous one
    // minus the encodedBytes entry at k * 3 + 4 onward, minus 4 more.
    int length = 28 - i * 2;
    byte[] data = encodedBytes;
    int value = 115 - j * 4;
    int index = k * 3 + 4;
    byte[] out = new byte[length];
    int pos = 0;
    int step;
    if (data == null) {
      step = length;
      value = index;
    } else {
      out[pos++] = (byte) value;
      if (pos == length)
        return new String(out, 0);
      step = data[index];
    }
    while (true) {
      index++;
      value = value - step - 4;
      out[pos++] = (byte) value;
      if (pos == length)
        return new String(out, 0);
      step = data[index];
    }
  }

  private static final byte[] encodedBytes = {};
  private static int encodedInt = 158;

  public static SharedPreferences getPreferences(final Context context) {
    // Only the first caller's Context opens the file, and later calls ignore their argument.
    if (PrefsStore.preferences == null) {
      PrefsStore.preferences = context.getSharedPreferences(
              PrefsStore.decodeString(encodedBytes[5], encodedBytes[5], encodedBytes[5]), Context.MODE_PRIVATE);
    }
    return PrefsStore.preferences;
  }
}
