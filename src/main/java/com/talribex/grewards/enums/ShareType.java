/*
 * Two share types to pick between: CONTENT or SEND_EMAIL.
 */
package com.talribex.grewards.enums;

public enum ShareType {
    CONTENT, SEND_EMAIL
}
