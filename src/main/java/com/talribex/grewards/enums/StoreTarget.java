/*
 * Three targets to pick between: PLAY_STORE, APP_DETAILS and WALK_THROUGH.
 */
package com.talribex.grewards.enums;

public enum StoreTarget {
    PLAY_STORE, APP_DETAILS, WALK_THROUGH
}
