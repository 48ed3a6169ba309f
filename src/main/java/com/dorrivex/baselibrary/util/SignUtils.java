package com.dorrivex.baselibrary.util;

import java.security.MessageDigest;

/**
 * Signature of a request body: the MD5 of the key followed by the data, in lower-case hex.
 */
public class SignUtils {

    public static String sign(String key, String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((key + data).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
