/*
 * May refresh the shared display after a result arrives. It first cancels Analytics2.pendingTask
 * without interrupting a running task, but only when this Analytics2 instance has no request. It
 * updates SmiDisplay with the instance's state when forceUpdate is set, or when shouldUpdate
 * agrees and the result's SdState is not WIFI. An exception from the check or the update is caught
 * and ends the run.
 */
package com.lordatra.smi.internal;

import android.content.Context;

import com.lordatra.smi.SdState;
import com.lordatra.smi.SmiDisplay;
import com.lordatra.smi.SmiResult;

final class ReportTask implements Runnable {
  final Analytics2 analytics;
  final Context context;
  final SmiResult result;

  // Rebuilds an encoded string from encodedBytes.
  private static String decodeString(int i, int j, int k) {
    // Length is k * 14 + 10 and the first byte is j * 14 + 100. Each next byte adds the
    // encodedBytes entry from 27 - i * 23 onward, then subtracts 5.
    int value = j * 14 + 100;
    int length = k * 14 + 10;
    int index = 26 - i * 23;
    byte[] data = encodedBytes;
    byte[] out = new byte[length];
    int pos = -1;
    int last = length - 1;
    if (data == null) {
      value = index + last - 5;
    }
    while (true) {
      pos++;
      out[pos] = (byte) value;
      index++;
      if (pos == last)
        return new String(out, 0);
      value = value + data[index] - 5;
    }
  }

  private static final byte[] encodedBytes = {};
  private static int encodedInt = 84;

  ReportTask(Analytics2 analytics, Context context, SmiResult result) {
    this.analytics = analytics;
    this.context = context;
    this.result = result;
  }

  @Override
  public final void run() {
    if ((Analytics2.pendingTask != null) && (this.analytics.request == null)) {
      Analytics2.pendingTask.cancel(false);
    }
    try {
      // forceUpdate is checked first and short-circuits, so shouldUpdate is not called while it is
      // set.
      if (Analytics2.forceUpdate
          || (Analytics2.shouldUpdate(this.context, this.result, this.analytics.request)
              && this.result.getSdState() != SdState.WIFI)) {
        SmiDisplay.update(this.analytics.getState());
        // This helper runs only after the display update has finished without throwing.
        Analytics2.access$3000();
      }
    } catch (Exception e) {
          byte first = encodedBytes[20];
          decodeString(first, first, first);
          byte second = encodedBytes[31];
          decodeString(second, second, second);
    }
  }
}
