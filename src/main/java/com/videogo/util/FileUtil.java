package com.videogo.util;

import android.graphics.Bitmap;

import com.videogo.privacy.PrivacyMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Files and folders: making, moving, sizing and deleting them, saving bitmaps, and the small
 * configuration file on shared storage that survives a reinstall.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";
    private static final String SYSTEM_CONFIG_FILE = ".ys_system_config";

    public static void createDirFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Keeps the media scanner out of the folder. */
    public static void setNoMediaFlag(File dir) {
        try {
            if (dir.isDirectory() || dir.mkdirs()) {
                File flag = new File(dir, ".nomedia");
                if (!flag.exists()) {
                    flag.createNewFile();
                }
            }
        } catch (IOException e) {
            LogUtil.w(TAG, "setNoMediaFlag " + dir, e);
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** A name without path separators or characters that file systems refuse. */
    public static boolean isValidFileName(String name) {
        return name != null && !name.isEmpty() && name.length() <= 255 && !name.matches(".*[\\\\/:*?\"<>|\\x00].*")
                && !name.equals(".") && !name.equals("..");
    }

    /** Moves the file or folder; a folder whose target exists is merged file by file. */
    public static void renameTo(String from, String to) {
        File source = new File(from);
        if (!source.exists()) {
            return;
        }
        File target = new File(to);
        if (!target.exists()) {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            if (source.renameTo(target)) {
                return;
            }
        }
        if (source.isDirectory()) {
            target.mkdirs();
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    renameTo(child.getPath(), new File(target, child.getName()).getPath());
                }
            }
            source.delete();
        } else if (copy(source, target)) {
            source.delete();
        }
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.w(TAG, "copy " + from, e);
            return false;
        }
    }

    /** The size in bytes of the file, or of everything in the folder. */
    public static long getFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /** Deletes what the folder holds; the folder stays. */
    public static void delAllFile(String path) {
        File dir = new File(path);
        File[] children = dir.isDirectory() ? dir.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /** Deletes the folder with all it holds. */
    public static void delFolder(String path) {
        deleteFile(new File(path));
    }

    public static void deleteFiles(String path) {
        deleteFile(new File(path));
    }

    public static boolean deleteFile(String path) {
        return path == null || deleteFile(new File(path));
    }

    /** Deletes the file, or the folder with all it holds; whether it is gone. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** Saves the bitmap as a JPEG in the folder; its path, or null when it could not be written. */
    public static String saveFileToSDCard(Bitmap bitmap, String dirPath, String fileName) throws IOException {
        createDirFile(dirPath);
        File file = new File(dirPath, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file.getAbsolutePath() : null;
        }
    }

    private static File systemConfigFile() {
        return new File(PrivacyMethod.getExternalStorageDirectory(), SYSTEM_CONFIG_FILE);
    }

    private static Properties readSystemConfig() {
        Properties properties = new Properties();
        File file = systemConfigFile();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                LogUtil.w(TAG, "readSystemConfig", e);
            }
        }
        return properties;
    }

    public static String getYSSystemConfig(String key) {
        return readSystemConfig().getProperty(key);
    }

    public static void saveYSSystemConfig(String key, String value) {
        Properties properties = readSystemConfig();
        properties.setProperty(key, value == null ? "" : value);
        try (OutputStream out = new FileOutputStream(systemConfigFile())) {
            properties.store(out, null);
        } catch (IOException e) {
            LogUtil.w(TAG, "saveYSSystemConfig", e);
        }
    }
}
