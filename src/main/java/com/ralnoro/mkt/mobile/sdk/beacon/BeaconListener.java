/*
 * Callback for a beacon first seen within the named region.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

public interface BeaconListener {
  void onBeaconEntered(String regionId, Beacon beacon);
}
