/*
 * Interface with no methods; implementing it only adds this type.
 */
package com.ralnoro.mkt.mobile.sdk.marker;

public interface Marker {
}
