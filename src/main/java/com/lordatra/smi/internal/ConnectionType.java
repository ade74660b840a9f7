/*
 * Three connection kinds: Wi-Fi, cellular, and one not known.
 */
package com.lordatra.smi.internal;

enum ConnectionType {
    WIFI,
    CELL,
    UNKNOWN
}
