package com.ralnoro.mkt.mobile.sdk.beacon;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

import com.ralnoro.mkt.mobile.sdk.model.Attribute;
import com.ralnoro.mkt.mobile.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A class for triggering and managing searches for iBeacons.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BeaconScan implements Runnable {
  /**
   * One run scans for 10 s. A beacon must be missing for over 2 min before it can be reported
   * again.
   */
  private final String TAG = BeaconScan.class.getSimpleName();
  private final int scanPeriodMs = 10000;

  private Set<String> uuids;
  protected String regionId;
  protected ADStructureParser parser;
  /**
   * Scan callbacks fill this while run() reads it after the sleep. It is a plain HashSet with no
   * synchronization.
   */
  protected Set<Beacon> beacons;
  private BeaconListener listener;

  // How long until the last entry for a particular beacon grows stale, in ms.
  private final long timeoutMs = 120000;
  private Map<Beacon, AtomicLong> lastSeenMs;

  /**
   * Create a new beacon search.
   */
  public BeaconScan(List<Attribute> atts, String regionId, BeaconListener listener) {
    Logger.debug(TAG, "BeaconScan created for " + atts.size() + " beacons.");
    this.regionId = regionId;
    parser = new ADStructureParser();
    this.listener = listener;
    uuids = new HashSet<>();
    for (Attribute att : atts) {
      // UUIDs are upper-cased to match the upper-cased UUID produced by IBeaconParser.
      uuids.add(att.getName().toUpperCase());
    }
    lastSeenMs = new HashMap<>();
    beacons = new HashSet<>();
  }

  /**
   * The sleep and evaluation run even if start failed, which yields an empty result. A new beacon
   * is reported once per sighting streak. lastSeenMs persists across runs, so reuse the same
   * instance to suppress repeats.
   */
  @Override
  public void run() {
    if (!start()) {
      Logger.error(TAG, "Failed to start LE scan.");
    } else {
      Logger.debug(TAG, "Scanning for LE bluetooth devices...");
    }

    // Wait for the scan period to elapse while beacons are discovered and added to the list
    SystemClock.sleep(scanPeriodMs);
    stop();

    // Scan is over, check the list of beacons to find new ones.
    long now = System.currentTimeMillis();
    for (Beacon beacon : beacons) {
      Logger.debug(TAG, "Saw beacon: " + beacon.getName() + " " + beacon.getMajor() + " " + beacon
        .getMinor());
      if (uuids.contains(beacon.getName())) {
        AtomicLong earlierCheck = lastSeenMs.get(beacon);
        if (earlierCheck == null) {
          Logger.debug(TAG, "Notifying new beacon in range.");
          lastSeenMs.put(beacon, new AtomicLong(now));
          listener.onBeaconEntered(regionId, beacon);
        } else {
          // We already know about this beacon. Reset it's last-checked so we can eventually
          // time it out.
          Logger.debug(TAG, "Disregarding beacon already in range.");
          earlierCheck.set(now);
        }
      }
    }

    List<Beacon> remove = new ArrayList<>();
    // Now check stored beacons past their expiration date.
    for (Map.Entry<Beacon, AtomicLong> beaconAtomicLongEntry : lastSeenMs.entrySet()) {
      // This is strictly greater than timeoutMs, so a beacon last seen exactly 120000 ms ago is
      // kept.
      if (now - beaconAtomicLongEntry.getValue().get() > timeoutMs) {
        remove.add(beaconAtomicLongEntry.getKey());
      }
    }

    // Finally, remove any beacons that have passed the timeout.
    for (Beacon beacon : remove) {
      Logger.debug(TAG, "Timing out beacon " + beacon);
      lastSeenMs.remove(beacon);
    }

    // Clearing here lets the next run only consider beacons seen during its own scan window.
    beacons.clear();
  }

  protected abstract boolean start();

  protected abstract boolean stop();
}
