/*
 * Lists home tabs from REWARDS through VIEWALL, plus a DEFAULT.
 */
package com.talribex.grewards.enums;

public enum HomeTab {
    REWARDS,
    CATEGORIES,
    GREETINGS,
    POINTS_REQUEST,
    MERCHANT,
    VIEWALL,
    DEFAULT
}
