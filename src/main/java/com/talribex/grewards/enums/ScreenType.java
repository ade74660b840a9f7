/*
 * Names eleven screen types, from PUSH_NOTIF and WEB_VIEW through REDEMPTION_HISTORY.
 */
package com.talribex.grewards.enums;

public enum ScreenType {
    PUSH_NOTIF, WEB_VIEW, PROFILE, FILTER, SEARCH, CART, SHARE_POINTS, REQUEST_POINTS, RATE, SURVEY, REDEMPTION_HISTORY
}
