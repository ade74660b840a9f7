/*
 * Converts strings to and from Base64 text using Apache Commons Codec, and returns null instead of
 * throwing when anything fails, including a null input.
 */
package com.talribex.grewards.classes;

import org.apache.commons.codec.binary.Base64;

public class Base64Codec {

    public String encode(String value){
        String output = null;

        try{
            // Base64 output is pure ASCII, so reading it back as UTF-8 gives the exact encoded
            // text; for example "hi" becomes "aGk=".
            byte[] encodeBytes = Base64.encodeBase64(value.getBytes());
            output = new String(encodeBytes, "UTF-8");
        } catch (Exception e){
            e.printStackTrace();
        }

        return output;
    }

    public String decode(String value){
        String output = null;

        try{
             byte[] decodeBytes = Base64.decodeBase64(value.getBytes());
             output = new String(decodeBytes);
        } catch (Exception e){
            e.printStackTrace();
        }

        return output;
    }
}
