/*
 * Reads a manufacturer-specific record as a two-byte company id followed by data that fills the
 * rest of the array. The data goes to the ManufacturerParser registered for that id, which here is
 * only IBeaconParser for 0x4C00.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import java.util.HashMap;
import java.util.Map;

class ManufacturerDataParser implements StructureParser {
  private Map<Integer, ManufacturerParser> parsers;
  public final int companyId = 0x4C00;

  @Override
  public ADStructure parse(byte[] data) {
    return parseManufacturer(data);
  }

  public ManufacturerDataParser() {
    parsers = new HashMap<>();
    parsers.put(companyId, new IBeaconParser());
  }

  private enum RecordState {
    START_RECORD, COMPANY_ID_BYTE2, DATA, END_RECORD
  }

  public UnknownManufacturerData parseManufacturer(byte[] data) {
    int dataIndex = 0;

    RecordState state = RecordState.START_RECORD;
    UnknownManufacturerData manuf = new UnknownManufacturerData();
    // All bytes after the company id form one record, so this array holds data.length - 2 bytes.
    byte[] recordData = new byte[data.length - 2];
    int companyId = 0;

    for (byte b : data) {
      switch (state) {
        case START_RECORD:
          companyId = b;
          state = RecordState.COMPANY_ID_BYTE2;
          break;
        case COMPANY_ID_BYTE2:
          // The first byte is shifted into the high position, so the bytes 4C 00 give 0x4C00 and
          // select IBeaconParser.
          companyId = companyId << 8 | b;
          state = RecordState.DATA;
          dataIndex = 0;
          break;
        case DATA:
          recordData[dataIndex++] = b;
          if (dataIndex == recordData.length) {
            state = RecordState.END_RECORD;
          }
          break;
        case END_RECORD:
      }

      if (state == RecordState.END_RECORD) {
        ManufacturerParser parser = parsers.get(companyId);
        if (parser != null) {
          manuf = parser.parse(recordData);
        } else {
          // Without a parser, the returned structure carries only the company id.
          manuf.companyId = companyId;
        }

        state = RecordState.START_RECORD;
        dataIndex = 0;
      }
    }

    return manuf;
  }
}
