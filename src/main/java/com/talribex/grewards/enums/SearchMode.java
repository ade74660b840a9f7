/*
 * Two search modes to pick between: DEFAULT or SEARCH.
 */
package com.talribex.grewards.enums;

public enum SearchMode {
    DEFAULT,
    SEARCH
}
