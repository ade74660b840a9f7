/*
 * Base class for a parsed advertisement record; toString prints the type as two hex digits, so -1
 * shows as ff.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

public class ADStructure {
  public int length;
  public int type;

  @Override
  public String toString() {
    return "Unknown ADStructure type=" + String.format("%02x", (byte) type) + " size=" + length;
  }
}
