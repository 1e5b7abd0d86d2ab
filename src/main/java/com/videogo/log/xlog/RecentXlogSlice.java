package com.videogo.log.xlog;

import com.videogo.util.FilePathUtil;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * The most recent part of the app's log: a copy of the last bytes of the newest log file, to
 * upload for a device, at most once per cool-down time for each device.
 */
public class RecentXlogSlice {

    private static final String TAG = "RecentXlogSlice";
    private static final Map<String, Long> lastUploads = new HashMap<>();

    private static File latestLogFile() {
        File[] files = new File(FilePathUtil.PATH_XLOG).listFiles((dir, name) -> name.endsWith(".xlog") && !name.startsWith("recent_"));
        File latest = null;
        if (files != null) {
            for (File file : files) {
                if (latest == null || file.lastModified() > latest.lastModified()) {
                    latest = file;
                }
            }
        }
        return latest;
    }

    /** The newest log file's name, or "" when there is none. */
    public static String getLatestLogFileName() {
        File latest = latestLogFile();
        return latest == null ? "" : latest.getName();
    }

    /** A new file with the last {@code sliceBytes} bytes of the newest log file, or null. */
    public static File createRecentSlice(long sliceBytes) {
        File latest = latestLogFile();
        if (latest == null || sliceBytes <= 0) {
            return null;
        }
        File slice = new File(latest.getParentFile(), "recent_" + System.currentTimeMillis() + "_" + latest.getName());
        try (RandomAccessFile in = new RandomAccessFile(latest, "r"); OutputStream out = new FileOutputStream(slice)) {
            long start = Math.max(0, in.length() - sliceBytes);
            in.seek(start);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return slice;
        } catch (IOException e) {
            LogUtil.w(TAG, "createRecentSlice", e);
            slice.delete();
            return null;
        }
    }

    public static void deleteSliceQuietly(File slice) {
        if (slice != null && !slice.delete() && slice.exists()) {
            LogUtil.w(TAG, "could not delete " + slice);
        }
    }

    /** Whether the device's log was uploaded less than {@code cooldownMs} ago. */
    public static synchronized boolean isInCooldown(String deviceSerial, long cooldownMs) {
        Long last = lastUploads.get(deviceSerial);
        return last != null && System.currentTimeMillis() - last < cooldownMs;
    }

    public static synchronized void markUploaded(String deviceSerial) {
        lastUploads.put(deviceSerial, System.currentTimeMillis());
    }
}
