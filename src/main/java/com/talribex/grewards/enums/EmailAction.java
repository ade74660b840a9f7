/*
 * Single-constant enum naming the send-email action, SEND_EMAIL.
 */
package com.talribex.grewards.enums;

public enum EmailAction {
    SEND_EMAIL
}
