/*
 * Steps of a PIN flow, declared in order: current, nominate, confirm.
 */
package com.talribex.grewards.enums;

public enum PinStep {
    CURRENT_PIN, NOMINATE_PIN, CONFIRM_PIN
}
