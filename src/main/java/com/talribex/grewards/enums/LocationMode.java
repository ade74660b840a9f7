/*
 * Tells default behaviour apart from the location-enabled mode.
 */
package com.talribex.grewards.enums;

public enum LocationMode {
    DEFAULT, ENABLED_LOCATION
}
