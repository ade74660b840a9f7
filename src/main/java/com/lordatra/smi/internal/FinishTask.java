/*
 * Reports a finished SmiResult for a Context through Analytics2.reportResult, with no exception
 * attached. An exception from that call is caught, so run goes on to build two more strings with
 * decodeString before it returns.
 */
package com.lordatra.smi.internal;

import android.content.Context;

import com.lordatra.smi.SmiResult;

final class FinishTask implements Runnable {
  final Context context;
  final SmiResult result;

  FinishTask(Context context, SmiResult result) {
    this.context = context;
    this.result = result;
  }

  // Rebuilds an encoded string from encodedBytes.
  private static String decodeString(int i, int j, int k) {
    // Builds 29 - i bytes. The first is j + 66, and each next byte adds the encodedBytes entry
    // after the last one used, starting at 75 - k, then subtracts 3.
    int value = j + 66;
    byte[] data = encodedBytes;
    int index = 74 - k;
    int length = 29 - i;
    byte[] out = new byte[length];
    int last = length - 1;
    int pos = 0;
    if (data == null) {
      value = (value + last) - 3;
    }

    while (true) {
      out[pos] = (byte) value;
      int next = pos + 1;
      // new String(bytes, 0) makes each char the unsigned value of its byte. The check comes
      // before the next read, so no entry is read after the last slot is filled.
      if (pos == last)
        return new String(out, 0);
      index++;
      value = (value + data[index]) - 3;
      pos = next;
    }
  }

  private static final byte[] encodedBytes = {};
  private static int encodedInt = 215;

  @Override
  public final void run() {
    try {
      Analytics2.reportResult(this.context, this.result, (Exception) null);
    } catch (Exception e) {
        // A reporting failure stops here, and the strings built are thrown away.
        decodeString(59 & encodedInt, encodedBytes[4], encodedBytes[71]);
        decodeString(encodedBytes[71], encodedBytes[14], -encodedBytes[40]);
    }
    byte first = encodedBytes[19];
    byte second = encodedBytes[14];
    decodeString(first, second, second | 0x2c);
    byte third = encodedBytes[37];
    byte fourth = encodedBytes[71];
    decodeString(third, fourth, fourth | 0x47);
  }
}
