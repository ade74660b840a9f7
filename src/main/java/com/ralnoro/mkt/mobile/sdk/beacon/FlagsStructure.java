/*
 * Holds the five decoded flag bits of an advertisement flags record; toString shows none of them.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

public class FlagsStructure extends ADStructure {
  public boolean limitedDiscoverable;
  public boolean generalDiscoverable;
  public boolean brEdrNotSupported;
  public boolean simultaneousLeBrController;
  public boolean simultaneousLeBrHost;

  @Override
  public String toString() {
    return "Flags Structure";
  }
}
