/*
 * Loads a native library when the class is first used and exposes its two timestamp-based native
 * calls, plus Java helpers to split a string and to turn a string into a lowercase hex SHA-256
 * digest.
 */
package com.drabebex.yunprint.sign;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Signature {

    private static final String TAG = "Signature";

    static{
        // Runs once on class load, before any native method can be called.
        System.loadLibrary("signature-jni");
    }

    public static native String[] getParam(long ts);

    /**
     * Uses String.split, so regex is a pattern and trailing empty strings are dropped.
     */
    public static String[] split (String s, String regex){
        String[] out=s.split(regex);
        return out;
    }


    public static native String getSignature(long ts);


    /**
     * Returns a 64-character hex string, or null if SHA-256 or UTF-8 is unavailable.
     */
    public static String getConvert(String str){
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA-256");
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        if(sha == null){ return null; }
        byte[] byteArray;
        try {
            byteArray = str.getBytes("UTF-8");
            byte[] digestBytes = sha.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for(int i = 0; i < digestBytes.length; i++){
                // Masking maps a signed byte to 0..255; for example, -1 becomes 255, written as
                // "ff".
                int val = ((int)digestBytes[i])&0xff;
                // Pads single-digit values; for example, 10 gives "a", written as "0a", so each
                // byte is two characters.
                if (val < 16) hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
