/*
 * Hashing helpers used by the signing code: SHA-256 and HMAC-SHA256 through the JDK providers,
 * with results turned into hex by printHexBinary, plus builders for a sorted parameter string.
 * When an algorithm lookup fails, the error is logged and null or "" is returned instead of an
 * exception, so callers must treat those values as failure.
 */
package com.veltatix.video.logic.utils;

import com.veltatix.video.base.utils.LogUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 *  做一些签名/加密相关的计算
 */
public class MsSign {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Uppercase hex digits, indexed by a nibble value from 0 to 15; sha256Hex lowercases the
     * result afterwards.
     */
    private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

    /**
     * 返回 url 中请求参数的列表
     */
    public static String buildParamStr(TreeMap<String, String> params, String requestMethod) {
        StringBuilder paramStr = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // The first pair gets '?' and later pairs get '&'. Keys follow TreeMap order and
            // underscores become dots, e.g. {a_b=1, c=2} gives "?a.b=1&c=2"; values are not
            // encoded, and an empty map gives "".
            if (paramStr.length() == 0) {
                paramStr.append('?');
            } else {
                paramStr.append('&');
            }
            paramStr.append(key.replace("_", "."));
            paramStr.append('=').append(value);
        }
        return paramStr.toString();
    }

    public static String makeSignPlainText(TreeMap<String, String> requestParams, String requestMethod,
            String uri, String sign) {
        // The parts are joined with no separators: method, uri, sign, then the parameter string.
        String plainText = "" + requestMethod;
        plainText += uri;
        plainText += sign;
        plainText += buildParamStr(requestParams, requestMethod);
        return plainText;
    }

    /**
     * 使用 HMAC-SHA256 算法加密
     * @param key 密钥，如 "MS"+secretKey
     * @param message 待加密内容
     * @return 加密结果
     */
    public static byte[] hmac256(byte[] key, String message) {
        String algorithm = "HmacSHA256";
        Mac sha256Hmac;
        try {
            sha256Hmac = Mac.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(algorithm + " is not supported." + e.getMessage());
            return null;
        }
        SecretKeySpec secretKey = new SecretKeySpec(key, sha256Hmac.getAlgorithm());
        try {
            sha256Hmac.init(secretKey);
        } catch (InvalidKeyException e) {
            LogUtils.e(e.getClass().getName() + "-" + e.getMessage());
        }
        // The message is encoded as UTF-8 before the MAC is computed.
        return sha256Hmac.doFinal(message.getBytes(UTF8));
    }

    public static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Each byte gives two characters, high nibble first; masking after the shift drops
            // sign extension, e.g. byte -1 gives "FF".
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }

    public static String sha256Hex(String s) {
        String algorithm = "SHA-256";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(algorithm + " is not supported." + e.getMessage());
            return "";
        }
        // A SHA-256 digest is 32 bytes, so the result is 64 lowercase hex characters.
        byte[] d = md.digest(s.getBytes(UTF8));
        return printHexBinary(d).toLowerCase();
    }

    /**
     * Same as the String overload, but hashes raw bytes, so the caller chooses the encoding.
     */
    public static String sha256Hex(byte[] b) {
        String algorithm = "SHA-256";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(algorithm + " is not supported." + e.getMessage());
            return "";
        }
        byte[] d = md.digest(b);
        return printHexBinary(d).toLowerCase();
    }
}
