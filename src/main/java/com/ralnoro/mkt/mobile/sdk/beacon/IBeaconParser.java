/*
 * Reads, byte by byte, the manufacturer payload that follows the company id, expecting an iBeacon
 * record: indicator 0x02, length 0x15, a 16-byte uuid, big-endian major and minor, and one
 * transmit power byte. A matching record yields an IBeaconStructure, and any other leading pair
 * yields an UnknownManufacturerData. Bytes after a finished record start a new record, and the
 * last result wins.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

class IBeaconParser implements ManufacturerParser {
  private final byte indicatorType = 0x02;
  /**
   * 0x15 is 21, the number of bytes that follow: 16 of uuid, 2 of major, 2 of minor and 1 of tx
   * power.
   */
  private final byte uuidLength = 0x15;

  IBeaconParser() {

  }

  private enum ParseState {
    START_RECORD, INDICATOR_BYTE_2, BEACON_UUID, BEACON_MAJOR, BEACON_MINOR, BEACON_TX_POWER, END_BEACON_RECORD, END_UNKNOWN_RECORD
  }

  @Override
  public UnknownManufacturerData parse(byte[] data) {
    ParseState state = ParseState.START_RECORD;

    StringBuilder uuidString = new StringBuilder();
    UnknownManufacturerData returnedData = null;

    Short major = null;
    Short minor = null;
    byte byte1 = 0;
    byte txPower = 0;

    for (byte b : data) {
      switch (state) {
        case START_RECORD:
          byte1 = b;
          state = ParseState.INDICATOR_BYTE_2;
          break;
        case INDICATOR_BYTE_2:
          if (byte1 == indicatorType) {
            if (b == uuidLength) {
              state = ParseState.BEACON_UUID;
            } else {
              state = ParseState.END_UNKNOWN_RECORD;
            }
          } else {
            state = ParseState.END_UNKNOWN_RECORD;
          }
          break;
        case BEACON_UUID:
          // Each byte gives two hex digits, negative bytes included, so the 32-character check
          // passes after the sixteenth uuid byte.
          uuidString.append(String.format("%02x", b));
          if (uuidString.length() == 32) {
            // insert the hyphens so that it matches the standard
            uuidString.insert(8, '-');
            uuidString.insert(13, '-');
            uuidString.insert(18, '-');
            uuidString.insert(23, '-');
            state = ParseState.BEACON_MAJOR;
          }
          break;
        case BEACON_MAJOR:
          if (major == null) {
            major = (short) b;
          } else {
            // most significant byte first
            major = (short) ((major & 0x0FF) << 8 | b & 0x0FF);
            state = ParseState.BEACON_MINOR;
          }
          break;
        case BEACON_MINOR:
          if (minor == null) {
            minor = (short) b;
          } else {
            minor = (short) ((minor & 0x0FF) << 8 | b & 0x0FF);
            state = ParseState.BEACON_TX_POWER;
          }
          break;
        case BEACON_TX_POWER:
          // No break follows, so the tx power byte also runs the END_BEACON_RECORD block and the
          // structure is built right away.
          txPower = b;
          state = ParseState.END_BEACON_RECORD;
        case END_BEACON_RECORD:
          IBeaconStructure iBeacon = new IBeaconStructure();
          returnedData = iBeacon;
          iBeacon.uuid = uuidString.toString().toUpperCase();
          iBeacon.major = major;
          iBeacon.minor = minor;
          iBeacon.txPower = txPower;
          state = ParseState.START_RECORD;
          break;
        case END_UNKNOWN_RECORD:
          returnedData = new UnknownManufacturerData();
          state = ParseState.START_RECORD;
          break;
      }
    }

    // Returns null when the payload ends before any record is completed, for example after only
    // the two indicator bytes of a non-iBeacon record.
    return returnedData;
  }
}
