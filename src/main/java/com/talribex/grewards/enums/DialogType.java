/*
 * Lists dialog kinds: default, no internet, error and delete.
 */
package com.talribex.grewards.enums;

public enum DialogType {
    DEFAULT, NO_INTERNET, ERROR, DELETE
}
