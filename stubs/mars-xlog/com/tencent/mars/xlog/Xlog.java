package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for Tencent Mars xlog (not served; its native logger can't load here): writes each line
 * at or above the open level, as plain text, to "<prefix>_<yyyyMMdd>.xlog" in the log folder, in xlog's
 * line layout "[level][yyyy-MM-dd +zone HH:mm:ss.SSS][pid, tid][tag][][message", which the log reader
 * (LogDataManager.parseLogLine) reads back.
 */
public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = Log.LEVEL_VERBOSE;
    public static final int LEVEL_DEBUG = Log.LEVEL_DEBUG;
    public static final int LEVEL_INFO = Log.LEVEL_INFO;
    public static final int LEVEL_WARNING = Log.LEVEL_WARNING;
    public static final int LEVEL_ERROR = Log.LEVEL_ERROR;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};

    private int level;
    private File logDir;
    private String prefix;
    private Writer writer;
    private String day;

    @Override
    public synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        this.level = level;
        this.logDir = new File(logDir);
        this.prefix = namePrefix;
    }

    @Override
    public synchronized void appenderClose() {
        closeWriter();
        logDir = null;
    }

    @Override
    public synchronized void log(int level, String tag, String msg) {
        if (logDir == null || level < this.level) {
            return;
        }
        Date now = new Date();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (writer == null || !today.equals(day)) {
                closeWriter();
                logDir.mkdirs();
                writer = new FileWriter(new File(logDir, prefix + "_" + today + ".xlog"), true);
                day = today;
            }
            String zone = String.format(Locale.US, "%+.1f", TimeZone.getDefault().getOffset(now.getTime()) / 3600000f);
            writer.write("[" + LEVELS[Math.max(0, Math.min(level, 4))] + "]["
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + " " + zone + " "
                    + new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                    + "][" + android.os.Process.myPid() + ", " + Thread.currentThread().getId() + "][" + tag + "][][" + msg + "\n");
            writer.flush();
        } catch (IOException e) {
            android.util.Log.w("Xlog", e);
        }
    }

    /** Lines are flushed as they are written, so there is nothing left in a buffer to write out. */
    public synchronized void appenderFlush(int mode, boolean isSync) {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                android.util.Log.w("Xlog", e);
            }
        }
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
