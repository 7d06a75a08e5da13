/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters; a null input or any
 * failure yields null.
 */
package com.tencent.oscar.base.utils;

import java.security.MessageDigest;

public class MD5Util {
    /** Hex MD5 of the string's UTF-8 bytes. */
    public static String getMD5Code(String s) {
        if (s == null) return null;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
