/*
 * Encrypts short strings, chiefly a hashed password joined with a seconds timestamp, under an RSA
 * public key given as PEM text, returning single-line Base64 or null on any failure.
 * encryptPassword builds the plaintext, and encrypt parses the key through parsePublicKey before
 * running the cipher.
 */
package com.videogo.util;

import android.text.TextUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 密码加密工具类（RSA/ECB/PKCS1Padding）。
 *
 * 协议：MD5(password) + "," + timestamp，用 RSA 加密后 Base64 传输。
 */
public final class RsaUtil {

    private static final String TAG = "RsaUtil";

    /**
     * 解析 PEM 格式的 RSA 公钥。
     */
    public static PublicKey parsePublicKey(String pem) {
        try {
            // Strips the PEM header, footer and all whitespace so only the Base64 body of the
            // X.509 key structure is left to decode.
            pem = pem.replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")
                    .replaceAll("\\s", "");

            byte[] keyBytes = android.util.Base64.decode(pem, android.util.Base64.DEFAULT);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            return keyFactory.generatePublic(keySpec);
        } catch (Throwable e) {
            LogUtil.e(TAG, "parsePublicKey failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * RSA 公钥加密。
     *
     * 协议：RSA/ECB/PKCS1Padding。
     *
     * @param plaintext 明文字符串（如 MD5(password) + "," + timestamp）
     * @param publicKeyPem PEM 公钥字符串
     * @return Base64 编码的密文，失败返回 null
     */
    public static String encrypt(String plaintext, String publicKeyPem) {
        if (TextUtils.isEmpty(plaintext) || TextUtils.isEmpty(publicKeyPem)) {
            return null;
        }
        try {
            PublicKey publicKey = parsePublicKey(publicKeyPem);
            if (publicKey == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, e.g. 245 bytes
            // for a 2048-bit key; a 32-character MD5 hex, a comma and a 10-digit timestamp make 43
            // bytes.
            byte[] encrypted = cipher.doFinal(plaintext.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line with no newline characters.
            return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
        } catch (Throwable e) {
            LogUtil.e(TAG, "encrypt failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 加密登录密码：MD5(password) + "," + timestamp（秒），然后 RSA 加密。
     *
     * @param md5Password MD5 后的密码字符串
     * @param publicKeyPem PEM 公钥
     * @return Base64 编码的密文，失败返回 null
     */
    public static String encryptPassword(String md5Password, String publicKeyPem) {
        if (TextUtils.isEmpty(md5Password) || TextUtils.isEmpty(publicKeyPem)) {
            LogUtil.w(TAG, "encryptPassword: empty md5 or publicKey");
            return null;
        }
        // Integer division drops the milliseconds: 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String plaintext = md5Password + "," + timestamp;
        return encrypt(plaintext, publicKeyPem);
    }
}
