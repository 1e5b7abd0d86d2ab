package com.videogo.log.xlog;

import com.videogo.util.FilePathUtil;
import com.videogo.util.LogUtil;
import com.ys7.sdk.devops.DevOps;

import java.io.File;

/**
 * The app's log files: old ones are deleted, and the log is uploaded with the log SDK's upload
 * settings.
 */
public class LogFileUtil {

    private static final String TAG = "LogFileUtil";
    private static final int DEFAULT_KEEP_DAYS = 7;

    public static void deleteExpiredLogFile() {
        deleteExpiredLogFile(DEFAULT_KEEP_DAYS);
    }

    /** Deletes the log files last written more than {@code keepDays} days ago. */
    public static void deleteExpiredLogFile(int keepDays) {
        File[] files = new File(FilePathUtil.PATH_XLOG).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - keepDays * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest && !file.delete()) {
                LogUtil.w(TAG, "could not delete " + file);
            }
        }
    }

    /** Uploads the log files; whether they were uploaded. Runs on the caller's (background) thread. */
    public static boolean uploadLogFile() {
        try {
            return DevOps.uploadXlogFilesSync();
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "uploadLogFile", e);
            return false;
        }
    }
}
