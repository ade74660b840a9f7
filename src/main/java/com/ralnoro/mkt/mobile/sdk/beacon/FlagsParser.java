/*
 * Decodes bits 0 through 4 of the first byte of an AD flags record into FlagsStructure's booleans;
 * any other bits and bytes are ignored.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

class FlagsParser implements StructureParser {

  @Override
  public ADStructure parse(byte[] data) {
    return parseFlags(data);
  }

  public FlagsStructure parseFlags(byte[] data) {
    FlagsStructure flags = new FlagsStructure();
    // data is never empty when called from ADStructureParser, because that parser drops records
    // with no data.
    flags.limitedDiscoverable = (data[0] & 0x01) == 0x01;
    flags.generalDiscoverable = (data[0] & 0x02) == 0x02;
    flags.brEdrNotSupported = (data[0] & 0x04) == 0x04;
    flags.simultaneousLeBrController = (data[0] & 0x08) == 0x08;
    flags.simultaneousLeBrHost = (data[0] & 0x10) == 0x10;
    return flags;
  }
}
