package com.ralnoro.mkt.mobile.sdk.beacon;

import com.ralnoro.mkt.mobile.sdk.model.Attribute;

import java.util.List;

public class BeaconScanFactory {
  /**
   * Creates a bluetooth LE scan for the given registered beacons.
   */
  public static BeaconScan create(List<Attribute> atts, String regionId, BluetoothScanner scanner, BeaconListener listener) {
    return new LeBeaconScan(atts, regionId, scanner, listener);
  }
}
