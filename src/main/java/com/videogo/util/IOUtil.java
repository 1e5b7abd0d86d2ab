package com.videogo.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers.
 */
public class IOUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads the whole stream as UTF-8 text; on a read error, answers what was read before it. */
    public static String inputStreamToChars(InputStream is) {
        StringBuilder sb = new StringBuilder();
        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
        char[] buffer = new char[4096];
        int n;
        try {
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.errorLog("IOUtil", "inputStreamToChars", e);
        }
        return sb.toString();
    }
}
