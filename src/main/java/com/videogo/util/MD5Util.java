package com.videogo.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 in lower-case hex: of strings (once or twice, as passwords are sent), of files.
 */
public class MD5Util {

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static String getMD5String(String text) {
        return hex(md5().digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)));
    }

    public static String getTwiceMD5String(String text) {
        return getMD5String(getMD5String(text));
    }

    /** The password as the server takes it: its MD5. */
    public static String md5Crypto(String password) {
        return getMD5String(password);
    }

    public static String getFileMD5String(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return getStreamMD5String(in);
        }
    }

    public static String getFileMD5String(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : getStreamMD5String(in);
        }
    }

    private static String getStreamMD5String(InputStream in) throws IOException {
        MessageDigest digest = md5();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            digest.update(buffer, 0, n);
        }
        return hex(digest.digest());
    }
}
