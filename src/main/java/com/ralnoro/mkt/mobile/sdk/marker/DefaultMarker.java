/*
 * Empty Marker implementation that adds no fields or methods.
 */
package com.ralnoro.mkt.mobile.sdk.marker;

public class DefaultMarker implements Marker {
}
