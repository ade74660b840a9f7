/*
 * Sync states; NULL here is an enum constant, not a null reference.
 */
package com.talribex.grewards.enums;

public enum SyncState {
    NULL,
    UPDATED,
    OUTDATED,
    ADVANCE
}
