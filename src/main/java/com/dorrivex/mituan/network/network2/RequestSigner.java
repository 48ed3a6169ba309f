/*
 * Computes the text a request is signed over and its signature. bodyToString reads an OkHttp body
 * as UTF-8, toSignString flattens a parsed JSONObject into sorted pairs, and sign returns the hex
 * HMAC of a string. They are independent static helpers that share no state.
 */
package com.dorrivex.mituan.network.network2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.RequestBody;
import okio.Buffer;

import org.json.JSONObject;

/**
 * Request body signing for JsonSignInterceptor: the fields sorted by name as k1=v1&k2=v2 (sign
 * itself left out), signed with HMAC-SHA256 and written as lower-case hex.
 */
public class RequestSigner {

    /**
     * A null body gives "".
     */
    public static String bodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            }
            return "";
        } catch (IOException e) {
            return "";
        }
    }

    public static String toSignString(JSONObject json) {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (!"sign".equals(key)) keys.add(key);
        }
        // Natural String order, so upper-case keys sort before lower-case ones. For example,
        // {"b":2,"a":"x","sign":"f"} gives "a=x&b=2"; nested values appear as their JSON text.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) sb.append('&');
            sb.append(key).append('=').append(json.opt(key));
        }
        return sb.toString();
    }

    public static String sign(String data, String key) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        byte[] bytes = mac.doFinal(data.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte is masked to 0..255 and written as two digits, e.g. -1 gives "ff", so the
            // SHA-256 result is always 64 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
