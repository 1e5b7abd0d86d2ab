package com.veltatix.bases.base.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The editor's {@link com.veltatix.video.base.utils.FileUtils} under the name that the cut-same
 * code uses, with the directory listing that it needs.
 */
public class FileUtils extends com.veltatix.video.base.utils.FileUtils {
    protected FileUtils() {
    }

    public static boolean isDir(String dirPath) {
        File file = getFileByPath(dirPath);
        return file != null && file.exists() && file.isDirectory();
    }

    /**
     * The files and directories directly in a directory; empty when it is none.
     */
    public static List<File> listFilesInDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        if (dir == null || !dir.isDirectory()) {
            return new ArrayList<>();
        }
        File[] files = dir.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
