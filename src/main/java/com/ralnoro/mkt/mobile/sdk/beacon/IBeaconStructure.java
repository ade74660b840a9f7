/*
 * An iBeacon read from manufacturer data: an upper-case hyphenated uuid, the major and minor, and
 * the signed transmit power byte.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

public class IBeaconStructure extends UnknownManufacturerData {
  public String uuid;
  public short major;
  public short minor;
  public int txPower;

  @Override
  public String toString() {
    return "Beacon: " + uuid + " " + major + " " + minor + " (" + txPower + ")";
  }
}
