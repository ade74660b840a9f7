/*
 * Decodes one AD record's data bytes, without the length and type bytes, into an ADStructure.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

interface StructureParser {
  ADStructure parse(byte[] data);
}
