package com.lordatra.smi.sync;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored service endpoints: AES with the MD5 of the key, Base64 output.
 */
final class StringCipher {

    private final SecretKeySpec key;

    StringCipher(String key) throws Exception {
        // The MD5 digest is always 16 bytes, which gives a 128-bit AES key for a key string of any
        // length.
        this.key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }

    String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP: the output has no line breaks.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
