/*
 * Measures bytes sent by this app's own process. The process uid is found by matching running
 * process names against the package name. Each traffic sample then reads TrafficStats for that uid
 * and adds the change since the previous reading to a running total. getSessionBytes reports that
 * total minus ByteCounter's count, never below zero. All state is static and unsynchronized, and
 * the ActivityManager service name is rebuilt with decode on each lookup.
 */
package com.lordatra.smi.analytics;

import android.app.ActivityManager;
import android.net.TrafficStats;

import com.lordatra.smi.SmiSdk;
import com.lordatra.smi.internal.Analytics2;
import com.lordatra.smi.usage.ByteCounter;

import java.util.Iterator;

public final class SelfDataMonitor
{
  /**
   * Previous transmit reading; 0 means no baseline yet, so the next sample only records one.
   */
  private static long lastTxBytes = 0L;

  private static long totalTxBytes = 0L;
  /**
   * Stays -1 until a running process with the package's name is found; if none matches, it stays
   * -1 and the lookup repeats on the next call.
   */
  private static int uid = -1;

  private static final String TAG = "SelfDataMonitoring";
  private static final byte[] ENCODED = {40, 93, 62, -64, 3, 18, -10, 14, -12, 12, 6, 48, 1, -79, 53, 37, -87, 35, 56, -4,
      -14, 15, -82, 27, -25, 48, 1, -79, 37, 30, 20, -18, -64, 27, -25, 48, 1, -79, 51, 39, -87, 35, 56, -4, -14,
      15, -82, 27, -25, 19, 8, -5, -33, 30, 20, -18, -19, 35, 0, -4, 12, -4, 4, -8, 6, -6, 48, 1, -79, 81, 3, -2,
      -11, 3, 15, 1, -82, 86, -11, -4, -67, 27, -25, 52, -14, -35, 37, 30, 20, -18, -64, 54, 31, -17, 7, -1, -68,
      27, -25, 35, -2, 10, -3, -83, 69, 6, -4, 11, 7, -83, 52, -13, 16};
  private static int baseLength = 10;

  // Rebuilds an obfuscated string from ENCODED
  private static String decode(int seed, int length, int offset)
  {
    // Builds length + 8 bytes starting from 97 - seed, each next byte adding ENCODED[index] - 1
    // with index from offset + 4; with baseLength 10 that is 18 bytes drawn from ENCODED[offset +
    // 4] through ENCODED[offset + 20].
    int value = 97 - seed;
    int size = length + 8;
    byte[] data = ENCODED;
    int index = offset + 4;
    byte[] out = new byte[size];
    int last = size - 1;
    int pos;
    if (data == null) {
      value = last + index - 1;
      index++;
      pos = -1;
    } else {
      pos = -1;
    }
    while (true) {
      pos++;
      out[pos] = (byte) value;
      if (pos == last) {
        return new String(out, 0);
      }
      value = value + data[index] - 1;
      index++;
    }
  }

  private static void sampleTraffic()
  {
    // Without TrafficStats access nothing is sampled and the running total stays as is.
    if (!Analytics2.canUseTrafficStats()) {
      // log message remnants, built and discarded
      decode(ENCODED[7], baseLength, 45);
      int messageSeed = -ENCODED[93];
      byte messageLength = ENCODED[94];
      decode(messageSeed, messageLength, messageLength | 0x58);
      return;
    }

    if (uid < 0)
    {
      String packageName = SmiSdk.mContext.getPackageName();
      byte serviceSeed = ENCODED[58];
      ActivityManager am = (ActivityManager)SmiSdk.mContext.getSystemService(decode(serviceSeed, serviceSeed, serviceSeed));
      Iterator runningAppProcesses = am.getRunningAppProcesses().iterator();

      while (runningAppProcesses.hasNext()) {
        ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)runningAppProcesses.next();

        // The name comparison ignores case, and the first matching process supplies the uid.
        if (processInfo.processName.equalsIgnoreCase(packageName)) {
          uid = processInfo.uid;
          break;
        }
      }
    }

    decode(ENCODED[7], baseLength, 45);
    new StringBuilder().append(decode(ENCODED[92] + 1, baseLength, ENCODED[2])).append(uid);

    // A uid of 0 or below, including the unresolved -1, skips sampling.
    if (uid > 0)
    {
      long txBytes = TrafficStats.getUidTxBytes(uid);

      decode(ENCODED[7], baseLength, 45);
      new StringBuilder().append(decode(ENCODED[92] + 1, ENCODED[94], ENCODED[94])).append(TrafficStats.getUidTxBytes(uid));
      decode(ENCODED[7], baseLength, 45);
      new StringBuilder().append(decode(ENCODED[92] + 1, ENCODED[94], ENCODED[92])).append(TrafficStats.getUidRxBytes(uid));

      // Example: readings 5000 then 5600 leave the total at 0 after the first (baseline only) and
      // at 600 after the second; a reading lower than the last adds a negative delta.
      if (0L != lastTxBytes) {
        totalTxBytes += txBytes - lastTxBytes;
      }

      lastTxBytes = txBytes;
    }
  }

  /**
   * Runs the same uid lookup as sampleTraffic without taking a traffic sample.
   */
  private static void resolveUid()
  {
    if (uid < 0)
    {
      String packageName = SmiSdk.mContext.getPackageName();
      byte serviceSeed = ENCODED[58];
      ActivityManager am = (ActivityManager)SmiSdk.mContext.getSystemService(decode(serviceSeed, serviceSeed, serviceSeed));
      Iterator runningAppProcesses = am.getRunningAppProcesses().iterator();

      while (runningAppProcesses.hasNext()) {
        ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)runningAppProcesses.next();

        if (processInfo.processName.equalsIgnoreCase(packageName)) {
          uid = processInfo.uid;
          break;
        }
      }
    }
    decode(ENCODED[7], baseLength, 45);
    new StringBuilder().append(decode(ENCODED[92] + 1, baseLength, ENCODED[2])).append(uid);
  }

  private static long getSessionBytes()
  {
    long baseline = ByteCounter.getCount();

    decode(ENCODED[7], baseLength, 45);
    new StringBuilder().append(decode(ENCODED[92] + 1, ENCODED[4], ENCODED[30] + 1)).append(totalTxBytes)
        .append(decode(65, baseLength - 1, -ENCODED[13])).append(ByteCounter.getCount());

    // Example: total 1500 and baseline 1000 give 500; a baseline of 0, or one above the total such
    // as 2000, gives 0.
    long ret = totalTxBytes - baseline;
    if ((ret >= 0L) && (0L != baseline))
      return ret;
    return 0L;
  }
}
