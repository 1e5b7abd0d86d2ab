package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog (not served; its native logger can't load here): writes each line
 * at or above the open level, as plain text, to "<prefix>_<yyyyMMdd>.xlog" in the log folder.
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
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + LEVELS[Math.max(0, Math.min(level, 4))] + "/" + tag + ": " + msg + "\n");
            writer.flush();
        } catch (IOException e) {
            android.util.Log.w("Xlog", e);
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
