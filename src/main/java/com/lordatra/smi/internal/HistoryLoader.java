/*
 * Replaces the contents of the shared Analytics2.historyEntries list with the strings in a
 * JSONArray. run clears the list, then walks the array in order and appends each element that
 * getString returns. An element that throws JSONException is skipped and the loop goes on.
 */
package com.lordatra.smi.internal;

import org.json.JSONArray;
import org.json.JSONException;

final class HistoryLoader implements Runnable {
  final Analytics2 analytics;
  final org.json.JSONArray owner;

  HistoryLoader(Analytics2 analytics, JSONArray array) {
    this.analytics = analytics;
    this.owner = array;
  }

  // Rebuilds an encoded string from encodedBytes.
  private static String decodeString(int i, int j, int k) {
    // Produces k * 30 + 10 bytes, for example 40 when k is 1. The first byte is i * 31 + 69, and
    // each next byte adds the encodedBytes entry that follows, starting at 43 - j * 39.
    int length = k * 30 + 10;
    byte[] data = encodedBytes;
    int index = 42 - j * 39;
    int value = i * 31 + 69;
    byte[] out = new byte[length];
    int last = length - 1;
    int pos;
    if (data == null) {
      value += index;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      index++;
      out[pos] = (byte) value;
      if (pos == last)
        return new String(out, 0);
      pos++;
      value = data[index] + value;
    }
  }

  private static final byte[] encodedBytes = {};
  private static int encodedInt = 63;

  @Override
  public final void run() {
    // Clearing first keeps the list a copy of the latest array only, rather than adding to it on
    // each run.
    if (!Analytics2.historyEntries.isEmpty())
      Analytics2.historyEntries.clear();
    for (int i = 0; i < this.owner.length(); i++) {
      // str is reset to null on each pass, so a failed getString adds nothing.
      String str = null;
      try {
        str = this.owner.getString(i);
      } catch (JSONException e) {
          byte byte0 = encodedBytes[17];
          byte byte1 = encodedBytes[5];
          decodeString(byte0, byte1, byte1);
          byte byte2 = encodedBytes[5];
          byte byte3 = encodedBytes[17];
          decodeString(byte2, byte3, byte3);

      }
      if (str != null)
        Analytics2.historyEntries.add(str);
    }
  }
}
