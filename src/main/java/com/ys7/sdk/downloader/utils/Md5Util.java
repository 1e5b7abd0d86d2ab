/*
 * Computes MD5 digests as lowercase hex text, either of a file's content, compared against an
 * expected value, or of a string.
 */
package com.ys7.sdk.downloader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two hex characters per byte, high nibble first; masking with 0xff turns byte -1 into 255,
     * giving "ff".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int val = ((int) bytes[i]) & 0xff;
            sb.append(HEX_DIGITS[val >> 4]);
            sb.append(HEX_DIGITS[val & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Returns false when the file cannot be read or the digest differs; the comparison is exact
     * and case-sensitive, so md5 must be lowercase hex.
     */
    public static boolean check(File file, String md5) {
        boolean matches = false;
        try (FileInputStream fi = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            byte[] buffer = new byte[1024 * 128];
            int length;
            while ((length = fi.read(buffer, 0, buffer.length)) != -1) {
                md.update(buffer, 0, length);
            }
            matches = md5.equals(toHexString(md.digest()));
        } catch (Exception e) {
            LogUtil.w(Md5Util.class.getSimpleName(), e);
        }

        return matches;
    }

    /**
     * 计算md5值
     */
    public static String getMd5(String str) {
        String md5;

        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // The string bytes use the platform default charset.
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : messageDigest) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a" and the result matches
                // toHexString.
                sb.append(String.format("%02x",b));
            }
            md5 = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            // An empty string signals that MD5 is unavailable.
            md5 = "";
        }

        return md5;
    }
}
