/*
 * Encrypts and decrypts strings with the JCE Blowfish cipher, Base64-encoding the ciphertext and
 * using either the instance key or one passed in. Any exception in either direction is swallowed,
 * and the method returns null.
 */
package com.evdanex.sdk.core.preferences;

import com.evdanex.sdk.core.util.Base64Coder;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishCipher {
	String key = "BLOWFISH_KEY_PLACEHOLDER";
	
	public String encrypt(String plainText) {
		return encrypt(plainText, key);
	}
	
	public String decrypt(String cryptic) {
		return this.decrypt(cryptic, key);
	}
	
	public static String encrypt(String plainText, String key) {
		String result = null;
		try {
		    // The key and plaintext bytes come from String.getBytes, which uses the platform
		    // default charset; decrypt relies on the same charset to rebuild the text.
		    Key aesKey = new SecretKeySpec(key.getBytes(), "Blowfish");
		    Cipher cipher = Cipher.getInstance("Blowfish");

		    cipher.init(Cipher.ENCRYPT_MODE, aesKey);
		    byte[] encrypted = cipher.doFinal(plainText.getBytes());
		    result = Base64Coder.encode(encrypted);
		} catch (Exception e) {}
		return result;
	}
	
	public static String decrypt(String cryptic, String key) {
		String result = null;
		try {
			Key aesKey = new SecretKeySpec(key.getBytes(), "Blowfish"); 
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, aesKey);
			byte[] decbytes = Base64Coder.decode(cryptic);
			byte[] decrypted = cipher.doFinal(decbytes);
			result = new String(decrypted);
		} catch (Exception e) {}
		return result;
	}
}
