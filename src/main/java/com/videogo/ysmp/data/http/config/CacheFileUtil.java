package com.videogo.ysmp.data.http.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The text files that the mini-program SDK caches: configs and exported logs.
 */
public class CacheFileUtil {

    /** The file's text; an IOException when it can't be read. */
    public static String getStringFromFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Writes text to file, making its folder; false when it can't be written. */
    public static boolean saveStringToFile(String text, File file) {
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
