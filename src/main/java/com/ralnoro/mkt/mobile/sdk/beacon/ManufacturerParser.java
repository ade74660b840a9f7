/*
 * Decodes the data that follows a manufacturer company id into UnknownManufacturerData or a
 * subclass.
 */
package com.ralnoro.mkt.mobile.sdk.beacon;

interface ManufacturerParser {

  UnknownManufacturerData parse(byte[] data);
}
