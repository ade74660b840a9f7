// Stand-in for the DU Ad Platform error (AdError, vendor SDK, not served), under the obfuscated name the SDK uses.
package com.duapps.ad;

/**
 * a() gives the error text with its code.
 */
public class a_2 {

    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return code + " " + message;
    }
}
