package com.veltatix.video.base.utils;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

public final class FileIOUtils {
    private FileIOUtils() {
    }

    public static byte[] readFile2BytesByStream(String filePath) {
        try {
            return Files.readAllBytes(new File(filePath).toPath());
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public static String readFile2String(String filePath, String charsetName) {
        byte[] bytes = readFile2BytesByStream(filePath);
        if (bytes == null) {
            return null;
        }
        return new String(bytes, charsetName == null ? Charset.defaultCharset() : Charset.forName(charsetName));
    }
}
