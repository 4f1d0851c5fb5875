/*
 * Turns a Base64 public key string into a PublicKey and encrypts bytes with it. Both steps catch
 * every exception and return null, so callers must check for null.
 */
package com.welvorix.worker.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密工具：公钥加密，结果为 Base64（无换行）
 */
public class RSAUtils {

    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 由 Base64 编码的 X.509 公钥字符串得到公钥，失败时返回 null
     */
    public static PublicKey keyStrToPublicKey(String publicKeyStr) {
        try {
            // DEFAULT decoding tolerates line breaks in the key text.
            byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            return KeyFactory.getInstance(RSA).generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用公钥加密数据，返回 Base64（无换行）编码的密文，失败时返回 null
     */
    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding is randomized, so equal input gives different ciphertext each time.
            // Input longer than the key's byte length minus 11 makes doFinal throw, and null is
            // returned.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
