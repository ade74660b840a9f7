/*
 * Hands out a new random UUID string as each page-view id.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import java.util.UUID;

/**
 * Generates page-view ids.
 */
public class IdGenerator {

    public String generateId() {
        return UUID.randomUUID().toString();
    }
}
