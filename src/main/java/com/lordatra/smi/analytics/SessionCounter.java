/*
 * Keeps running counts of connected and disconnected observations, each paired with a maximum that
 * advances by one only when the new count lands exactly on it. updateSessionCount asks Analytics2
 * for connectivity, treats a thrown check as disconnected, and counts only once elapsed exceeds
 * threshold. elapsedSinceLast measures wall-clock gaps between calls, and the reset methods zero
 * the counts and elapsed.
 */
package com.lordatra.smi.analytics;

import com.lordatra.smi.internal.Analytics2;

public final class SessionCounter
{
  private static volatile int maxConnected = 0;
  private static volatile int connectedCount = 0;
  private static volatile int maxDisconnected = 0;
  private static volatile int disconnectedCount = 0;
  private static volatile long lastTime = 0L;
  private static volatile long currentTime = 0L;
  private static long threshold = 2000L;

  private static int elapsed = 0;

  private static final String TAG = "[dmi]SessionCount";
  private static final byte[] ENCODED = {14, -28, -78, 127, 22, 22, 9, 1, 3, 31, 27, 13, 3, 19, 12, -30, 57, 19, 6, 19, 64,
      -8, 15, 24, 17, 2, 19, 12, -65};
  private static int checkValue = 222;

  // Rebuilds an obfuscated string from ENCODED
  private static String decode(int offset, int seed, int length)
  {
    // Output size is 17 - length * 7, so length 0 gives 17 bytes, 1 gives 10 and 2 gives 3; 3 or
    // more gives a negative size that makes array creation throw.
    int size = 17 - length * 7;
    int value = 91 - seed * 22;
    int index = offset + 4;
    byte[] data = ENCODED;
    byte[] out = new byte[size];
    int pos;
    if (data == null) {
      value = size + index - 13;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      // index is advanced before each read, so the first added delta is ENCODED[offset + 5]; each
      // byte is the previous plus that delta minus 13, starting from 91 - seed * 22.
      index++;
      int next = pos + 1;
      out[pos] = (byte) value;
      if (next == size) {
        return new String(out, 0);
      }
      value = value + data[index] - 13;
      pos = next;
    }
  }

  private static void updateSessionCount()
  {
    boolean networkFlag;

    try
    {
      networkFlag = Analytics2.isConnected();
    } catch (Exception e) {
      // log message remnants, built and discarded
      int tagOffset = -ENCODED[7];
      int tagSeed = tagOffset + 1;
      decode(tagOffset, tagSeed, tagSeed);
      StringBuilder builder = new StringBuilder();
      byte messageOffset = ENCODED[22];
      byte messageSeed = ENCODED[7];
      builder.append(decode(messageOffset, messageSeed, messageSeed)).append(e);
      networkFlag = false;
    }

    // Nothing is counted until elapsed exceeds threshold (2000); the connection result then picks
    // which counter moves.
    if (elapsed > threshold)
    {
    	if (networkFlag) {
        connectedCount += 1;
        if (connectedCount == maxConnected) {
          maxConnected += 1;
        }
      } else {
        disconnectedCount += 1;
        if (disconnectedCount == maxDisconnected) {
          maxDisconnected += 1;
        }
      }
    }
  }

  /**
   * Same counting as updateSessionCount, but for a result supplied by the caller and with no
   * elapsed check.
   */
  private static void recordResult(boolean connected)
  {
    if (connected) {
      connectedCount += 1;
      if (connectedCount == maxConnected) {
        maxConnected += 1;
      }
      return;
    }
    disconnectedCount += 1;
    if (disconnectedCount == maxDisconnected) {
      maxDisconnected += 1;
    }
  }

  private static void recordConnected()
  {
    connectedCount += 1;
    if (connectedCount == maxConnected) {
      maxConnected += 1;
    }
  }

  private static void recordDisconnected()
  {
    disconnectedCount += 1;
    if (disconnectedCount == maxDisconnected) {
      maxDisconnected += 1;
    }
  }

  private static long elapsedSinceLast()
  {
    // The first call only stores the clock and returns 0; later calls return the gap and move
    // lastTime forward, e.g. calls at 10000 and 12500 ms return 2500.
    if (0L == lastTime)
    {
      lastTime = System.currentTimeMillis();
    }
    else {
      currentTime = System.currentTimeMillis();
      long diff = currentTime - lastTime;
      lastTime = currentTime;
      return diff;
    }
    return 0L;
  }
  /**
   * Zeroes the counts and elapsed but keeps the maxima and timestamps; clearCounters does exactly
   * the same.
   */
  private static void resetCounters() {
    connectedCount = 0;
    disconnectedCount = 0;
    elapsed = 0;
  }

  private static void clearCounters() {
    connectedCount = 0;
    disconnectedCount = 0;
    elapsed = 0;
  }
}
