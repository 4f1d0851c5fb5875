/*
 * Builds the request signature from a parameter map. The singleton holds no per-call state, so one
 * instance serves all requests.
 */
package com.welvorix.worker.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键名排序，去掉 sign 与空值（null），拼成 "k1=v1&k2=v2&...&key=密钥"，
 * 取 MD5 的大写十六进制。
 */
public class SignUtil {

    private static final String SECRET = "wvx-7f3c9a51d2";

    private static SignUtil instance;

    private SignUtil() {
    }

    public static synchronized SignUtil getInstance() {
        if (instance == null) {
            instance = new SignUtil();
        }
        return instance;
    }

    public String getSign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Empty strings are still signed; only null keys, null values and the sign entry
            // itself are left out.
            if (entry.getKey() == null || entry.getValue() == null || "sign".equals(entry.getKey())) {
                continue;
            }
            sorted.put(entry.getKey(), entry.getValue());
        }
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String comparison, so uppercase sorts before lowercase. For
        // example, {b=2, a=1, sign=x} gives "a=1&b=2&key=" followed by the key constant. Values
        // are not URL-encoded.
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(SECRET);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff avoids negative bytes, and %02X gives two uppercase hex digits
                // per byte, 32 in all.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
