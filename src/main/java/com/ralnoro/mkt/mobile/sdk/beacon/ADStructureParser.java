/*
 * Splits a BLE advertisement into length-type-data records and turns each complete record into an
 * ADStructure. Type 1 goes to FlagsParser and type 0xFF to ManufacturerDataParser; any other type
 * becomes a bare ADStructure holding its length and type.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADStructureParser {
  private Map<Integer, StructureParser> parsers;

  private enum RecordState {
    START_RECORD, TYPE, DATA, END_RECORD
  }

  private final int FLAGS_TYPE = 1;
  // The type byte is read as a signed value, so 0xFF arrives as -1.
  private final int MANUFACTURER_TYPE = -1;

  public ADStructureParser() {
    parsers = new HashMap<>();
    parsers.put(FLAGS_TYPE, new FlagsParser());
    parsers.put(MANUFACTURER_TYPE, new ManufacturerDataParser());
  }

  /**
   * The length byte also counts the type byte, so the bytes 02 01 06 give length 2, type 1 and one
   * data byte 06, which is parsed as flags.
   */
  public List<ADStructure> parse(byte[] scanBytes) {
    int recordTotalBytes = 0;
    int type = 0;
    int dataIndex = 0;

    List<ADStructure> list = new ArrayList<>();
    RecordState state = RecordState.START_RECORD;
    byte[] data = {};

    for (byte b : scanBytes) {
      switch (state) {
        case START_RECORD:
          // A zero or negative length byte is skipped, so zero padding after the last record
          // produces nothing.
          if (b > 0) {
            data = new byte[b - 1];
            recordTotalBytes = b - 1;
            state = RecordState.TYPE;
          }
          break;
        case TYPE:
          type = b;
          // A record with only a type byte and no data is dropped without producing a structure.
          state = recordTotalBytes == 0 ? RecordState.START_RECORD : RecordState.DATA;
          dataIndex = 0;
          break;
        case DATA:
          data[dataIndex++] = b;
          if (dataIndex == recordTotalBytes) {
            state = RecordState.END_RECORD;
          }
          break;
        case END_RECORD:
          break;
      }

      // A record is emitted right after its last data byte, so the END_RECORD case in the switch
      // is never reached. A record cut off at the end of the array is lost.
      if (state == RecordState.END_RECORD) {
        StructureParser parser = parsers.get(type);
        ADStructure structure;
        if (parser != null) {
          // We found a parser for this type.
          structure = parser.parse(data);
        } else {
          // Something we don't recognize.
          structure = new ADStructure();
          structure.length = recordTotalBytes;
          structure.type = type;
        }
        list.add(structure);
        state = RecordState.START_RECORD;
        dataIndex = 0;
      }
    }

    return list;
  }
}
