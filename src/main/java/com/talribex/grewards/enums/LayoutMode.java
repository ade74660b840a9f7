/*
 * Two layout modes to choose between: linear or relative.
 */
package com.talribex.grewards.enums;

public enum LayoutMode {
    LINEAR, RELATIVE
}
