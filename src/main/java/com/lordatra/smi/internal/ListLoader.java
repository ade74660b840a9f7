/*
 * Replaces the contents of the shared Analytics2.listEntries list with the strings in a JSONArray,
 * in array order. An element whose getString throws JSONException is skipped, and the rest are
 * still added.
 */
package com.lordatra.smi.internal;

import org.json.JSONArray;
import org.json.JSONException;

final class ListLoader implements Runnable {
  final JSONArray owner;
  final Analytics2 analytics;

  ListLoader(Analytics2 analytics, JSONArray jsonObject) {
    this.analytics = analytics;
    this.owner = jsonObject;
  }

  // Rebuilds an encoded string from encodedBytes.
  private static String decodeString(int i, int j, int k) {
    // Produces 40 - j * 30 bytes: 40 when j is 0 and 10 when j is 1. It starts from 31 * i + 69,
    // and each next byte subtracts the encodedBytes entry that follows, beginning at k + 5.
    byte[] data = encodedBytes;
    int value = 31 * i + 69;
    int index = k + 4;
    int length = 40 - j * 30;
    byte[] out = new byte[length];
    int last = length - 1;
    int pos;
    if (data == null) {
      value += -index;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      index++;
      out[pos] = (byte) value;
      int next = pos + 1;
      if (pos == last)
        return new String(out, 0);
      value += -data[index];
      pos = next;
    }
  }

  private static final byte[] encodedBytes = {};
  private static int encodedInt = 203;

  @Override
  public final void run() {
    // Clearing first stops entries from earlier runs staying next to the new ones.
    if (!Analytics2.listEntries.isEmpty())
      Analytics2.listEntries.clear();
    for (int i = 0; i < this.owner.length(); i++) {
      // A null str marks a failed read, and the add below skips it.
      String str = null;
      try {
        str = this.owner.getString(i);
      } catch (JSONException e) {
        byte first = encodedBytes[13];
        decodeString(first, first, 38);
        byte second = encodedBytes[5];
        decodeString(second, second, encodedBytes[17]);
      }
      if (str != null)
        Analytics2.listEntries.add(str);
    }
  }
}
