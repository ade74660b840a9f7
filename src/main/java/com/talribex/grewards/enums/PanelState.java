/*
 * Two panel states to choose between: OPEN or CLOSE.
 */
package com.talribex.grewards.enums;

public enum PanelState {
    OPEN, CLOSE
}
