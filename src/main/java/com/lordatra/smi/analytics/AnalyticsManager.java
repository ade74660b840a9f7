/*
 * Collects session-time and data-usage figures for reporting. A lazily created singleton owns
 * tracker instances, but the report methods read static getters on SessionTimes and
 * DataUsageTracker. Each value is tagged with a key rebuilt from the ENCODED table at call time.
 * refreshState and onNetworkChange ask Analytics2 whether there is a connection, fall back to
 * false if the check throws, and push that result with SmiSdk's foreground flag into both
 * trackers. sendReport sends a Properties map through Analytics2.track, while collectValues and
 * buildAnalyticsReport first refresh the trackers and then return the figures as a map of strings
 * or an Analytics object.
 */
package com.lordatra.smi.analytics;

import com.lordatra.smi.Analytics;
import com.lordatra.smi.SmiSdk;
import com.lordatra.smi.internal.Analytics2;
import com.lordatra.smi.net.ActionType;
import com.lordatra.smi.net.ConnectionState;
import com.lordatra.smi.net.KeyResolver;

import java.util.HashMap;
import java.util.Properties;

public class AnalyticsManager
{
  private static AnalyticsManager instance = null;
  private static final String TAG = "AnalyticsManager";
  private static final byte[] ENCODED = {23, 35, 100, -4, 18, -23, 47, 20, 13, 22, 4, 2, 30, -18, 31, 27, 13, 3, 19, 12,
      -13, 34, 17, 5, 18, -3, 31, 10, 16, -9, 31, 27, 13, 3, 19, 12, -13, 34, 17, 5, 58, 0, 24, 26, 8, 2, 7, 29,
      -25, 33, 26, 0, 19, 11, 26, -1, 30, 14, -3, 31, 10, 16, -9, 31, 27, 13, 3, 19, 12, -13, 34, 17, 5, 14, -23,
      47, 20, 13, 22, 4, 2, 30, -18, 31, 27, 13, 3, 19, 12, -13, 34, 17, 5, -2, -19, 42, 32, -6, 1, 43, -5, 19,
      11, 64, -8, 15, 24, 17, 2, 19, 12, -65, 39, -13};
  private static int seedMask = 215;

  private DataUsageTracker dataUsage = null;
  private SessionTimes sessionTimes = null;

  /**
   * The method is synchronized on the class, so callers are already serialized and the inner lock
   * is simply re-entered; only one instance is created through this path.
   */
  public static synchronized AnalyticsManager getInstance()
  {
    if (instance == null) {
      synchronized (AnalyticsManager.class) {
        if (instance == null) {
          instance = new AnalyticsManager();
        }
      }
    }
    return instance;
  }

  public AnalyticsManager()
  {
    this.dataUsage = new DataUsageTracker();
    this.sessionTimes = new SessionTimes();
  }

  // Rebuilds an obfuscated string from ENCODED
  private static String decode(int length, int seed, int offset)
  {
    // Output holds length + 3 bytes: the first is seed + 65 and each later one adds ENCODED[index]
    // - 13 to the previous, with index starting at offset + 4; e.g. length 2 and offset 10 give
    // five bytes built from ENCODED[14] through ENCODED[17].
    int size = length + 3;
    byte[] data = ENCODED;
    int index = offset + 4;
    int value = seed + 65;
    byte[] out = new byte[size];
    int pos;
    // ENCODED is a final, initialized array, so this branch does not run.
    if (data == null) {
      index++;
      value = size + value - 13;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      int next = pos + 1;
      out[pos] = (byte) value;
      if (next == size) {
        // The hibyte constructor maps each byte to a char as (byte & 0xff), so no charset is
        // involved.
        return new String(out, 0);
      }
      byte delta = data[index];
      index++;
      value = value + delta - 13;
      pos = next;
    }
  }

  public static void sendReport()
  {
    // No refreshState call precedes this, so the figures are whatever the trackers last recorded.
    Properties properties = new Properties();
    // ENCODED[41] is 0, so this key is decode(0, 50, 51); collectValues derives the same key the
    // same way, and both must change together.
    byte idLength = ENCODED[41];
    int idSeed = idLength | 0x32;
    String stateValue = KeyResolver.resolve(ConnectionState.CURRENT);

    properties.put(decode(idLength, idSeed, idSeed + 1), stateValue);
    // Keys here match those in collectValues one for one; values go in as the getters return them,
    // and since Properties is a Hashtable, a null from any getter makes put throw.
    properties.put(decode(ENCODED[4], 37, seedMask & 0x16d), SessionTimes.getCellularTime());
    properties.put(decode(ENCODED[4], ENCODED[49], ENCODED[41]), SessionTimes.getSecondaryCellularTime());
    properties.put(decode(ENCODED[57], 37, 53), SessionTimes.getWifiTime());
    properties.put(decode(ENCODED[57], ENCODED[49], ENCODED[7]), SessionTimes.getSecondaryWifiTime());
    properties.put(decode(ENCODED[44], 50, 89), DataUsageTracker.getUsage());

    Analytics2.track(KeyResolver.resolve(ActionType.REPORT), properties);
  }

  private synchronized void updateSessionTimes(boolean foreground, boolean screen)
  {
    // Called from refreshState while this object's monitor is already held; Java locks are
    // re-entrant, so the nested synchronized call does not block.
    SessionTimes.update(foreground, screen);
  }

  private SessionTimes getSessionTimes()
  {
    return this.sessionTimes;
  }

  private DataUsageTracker getDataUsage()
  {
    return this.dataUsage;
  }

  private HashMap collectValues()
  {
    refreshState();
    HashMap localHashMap = new HashMap();

    // seedMask & 0x16d is 215 & 365 = 69, the same offset sendReport uses; every value is turned
    // into a String with String.valueOf.
    localHashMap.put(decode(ENCODED[4], 37, seedMask & 0x16d), String.valueOf(SessionTimes.getCellularTime()));
    localHashMap.put(decode(ENCODED[4], ENCODED[49], ENCODED[41]), String.valueOf(SessionTimes.getSecondaryCellularTime()));
    localHashMap.put(decode(ENCODED[57], 37, 53), String.valueOf(SessionTimes.getWifiTime()));
    localHashMap.put(decode(ENCODED[57], ENCODED[49], ENCODED[7]), String.valueOf(SessionTimes.getSecondaryWifiTime()));
    localHashMap.put(decode(ENCODED[44], 50, 89), String.valueOf(DataUsageTracker.getUsage()));

    byte idLength = ENCODED[41];
    int idSeed = idLength | 0x32;
    // Unlike sendReport, which stores KeyResolver's resolution of ConnectionState.CURRENT, this
    // stores String.valueOf of the constant itself.
    localHashMap.put(decode(idLength, idSeed, idSeed + 1), String.valueOf(ConnectionState.CURRENT));

    return localHashMap;
  }

  /**
   * Fills the same three fields as buildAnalyticsReport but without refreshing the trackers first;
   * the secondary session times are not carried over.
   */
  private static Analytics createAnalytics() {
 
    Analytics localAnalytics = new Analytics();

    localAnalytics.setSdDataUsage(DataUsageTracker.getUsage());
    localAnalytics.setCellularSessionTime(SessionTimes.getCellularTime());
    localAnalytics.setWifiSessionTime(SessionTimes.getWifiTime());

    return localAnalytics;
  }

  private Analytics buildAnalyticsReport()
  {
    refreshState();

    Analytics localAnalytics = new Analytics();

    localAnalytics.setSdDataUsage(DataUsageTracker.getUsage());
    localAnalytics.setCellularSessionTime(SessionTimes.getCellularTime());
    localAnalytics.setWifiSessionTime(SessionTimes.getWifiTime());

    return localAnalytics;
  }

  public final synchronized void onForegroundChange(boolean foreground)
  {
    // Both trackers get the passed flag plus SmiSdk's current foreground state, session times
    // before data usage.
    SessionTimes.onForegroundChange(foreground, SmiSdk.isForeground());
    DataUsageTracker.onForegroundChange(foreground, SmiSdk.isForeground());
  }

  public final synchronized void updateDataUsage(boolean enabled, boolean flag)
  {
    DataUsageTracker.update(enabled, flag);
  }

  public final synchronized void onNetworkChange(boolean networkFlag)
  {
    boolean connected;
    try
    {
      connected = Analytics2.isConnected();
    } catch (Exception e) {
      // log message remnants, built and discarded
      byte tagLength = ENCODED[8];
      byte tagSeed = ENCODED[41];
      decode(tagLength, tagSeed, tagSeed | 0x24);
      new StringBuilder().append(decode(-ENCODED[29], ENCODED[10], ENCODED[2] - 1)).append(e);
      connected = false;
    }
    // A failed connectivity check counts as disconnected; the result is then applied to session
    // times before data usage.
    SessionTimes.onNetworkChange(connected, networkFlag);
    DataUsageTracker.onNetworkChange(connected, networkFlag);
  }

  public final synchronized void refreshState()
  {
    boolean connected;
    try
    {
      connected = Analytics2.isConnected();
    } catch (Exception e) {
      // log message remnants, built and discarded
      byte tagLength = ENCODED[8];
      byte tagSeed = ENCODED[41];
      decode(tagLength, tagSeed, tagSeed | 0x24);
      new StringBuilder().append(decode(-ENCODED[29], ENCODED[10], ENCODED[2] - 1)).append(e);
      connected = false;
    }

    // The connection result goes in as the first argument and SmiSdk.isForeground() as the second;
    // both calls re-enter this object's monitor.
    updateSessionTimes(connected, SmiSdk.isForeground());
    updateDataUsage(connected, SmiSdk.isForeground());
  }
}
