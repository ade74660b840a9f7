/*
 * Treats only null and "" as empty, so a lone space counts as not empty.
 */
package com.talribex.grewards.util;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return (text != null && !text.equals(""));
    }
}
