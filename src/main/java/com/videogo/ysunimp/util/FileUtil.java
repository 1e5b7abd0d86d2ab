package com.videogo.ysunimp.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The files of the uni bundles: reading their metadata and copying a bundle's working folder to
 * where the uni SDK runs it.
 */
public class FileUtil {

    /** The text of the file at path, or null when it is missing or can't be read. */
    public static String readSDCardFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.i("readSDCardFile " + path + ": " + e.getMessage());
            return null;
        }
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean createDirFile(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes everything inside the folder at path, leaving the folder. */
    public static void delAllFile(String path) {
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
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

    /** Copies the folder from into the folder to (made if missing); false when from is no folder or a copy fails. */
    public static boolean copyFolder(Context context, String from, String to) {
        File source = new File(from);
        File[] children = source.listFiles();
        if (children == null || !createDirFile(to)) {
            return false;
        }
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                if (!copyFolder(context, child.getPath(), target.getPath())) {
                    return false;
                }
            } else if (!copyFile(child, target)) {
                return false;
            }
        }
        return true;
    }

    private static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            LogUtil.i("copyFile " + from + ": " + e.getMessage());
            return false;
        }
    }
}
