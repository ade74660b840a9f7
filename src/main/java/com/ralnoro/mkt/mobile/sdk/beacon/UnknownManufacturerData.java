/*
 * A manufacturer record with no matching parser, identified only by its company id.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

class UnknownManufacturerData extends ADStructure {
  public int companyId;

  @Override
  public String toString() {
    return "Unknown MfgSpec company ID=" + companyId;
  }

}
