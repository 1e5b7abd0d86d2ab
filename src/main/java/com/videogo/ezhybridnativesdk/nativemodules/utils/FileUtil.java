package com.videogo.ezhybridnativesdk.nativemodules.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Files of the React Native pages: their bundles' folders, and recordings handed to a page.
 */
public class FileUtil {

    /** Deletes the folder at path with everything in it. */
    public static void delFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The file's bytes as Base64 text without line breaks. */
    public static String encodeBase64File(String path) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }
}
