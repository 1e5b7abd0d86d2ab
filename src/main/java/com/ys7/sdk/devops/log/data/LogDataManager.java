/*
 * Keeps decoded xlog lines in a single SQLite table and answers filtered queries over it. An
 * import run flushes the logger and moves the log directory's .xlog files into a sibling pending
 * folder. It then decodes each file line by line inside one transaction, inserts each line under a
 * time-derived id, and moves the file to a sibling backup folder. Row ids pack the log time in
 * milliseconds times 10000 plus a per-millisecond sequence, so every time-range query becomes an
 * id range. Imports, clean-up and async queries go through one single-thread executor, while
 * results and toasts are posted to the main thread through the singleton's open database.
 */
package com.ys7.sdk.devops.log.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.widget.Toast;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.util.FileUtil;
import com.ys7.sdk.devops.util.xlog.DecryptUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import unnamed.LogQueryTask;

/**
 * SQLite helper used as a process-wide singleton; the static query and import methods all reach
 * the database through getInstance.
 */
public class LogDataManager extends SQLiteOpenHelper {

    public static final String TAG = LogDataManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LogDataManager instance;
    /**
     * One worker thread, so imports, clean-up and queries submitted here run one at a time in
     * submission order.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Opened in the constructor and kept open; every insert, delete and query in this class goes
     * through it.
     */
    public SQLiteDatabase database;

    public static final String LOG_TABLE = "LogTable";
    public static final String LOG_TABLE_INDEX = "LogTable_index";
    /**
     * _id is INTEGER PRIMARY KEY, so it is the rowid and a duplicate id fails with a constraint
     * error, which the retry in parseLogLine relies on.
     */
    public static final String TABLE_CREATE_SQL = "CREATE TABLE LogTable (_id INTEGER PRIMARY KEY ,_level INTEGER,_type TEXT,_tag TEXT,_processName TEXT,_content TEXT)";
    /**
     * IF NOT EXISTS lets this run even if the index is already there; the table statement has no
     * such guard, so onCreate must only run on a new database.
     */
    public static final String INDEX_CREATE_SQL = "CREATE INDEX IF NOT EXISTS LogTable_index ON LogTable(_level,_type,_tag,_processName,_content)";

    public static final String INPUT_PRIVATE_KEY_ACTION = "INPUT_PRIVATE_KEY_ACTION";
    public static final String INTENT_KEY_FROM_PROCESS = "FROM_PROCESS";

    public static final String REG = "^\\[(\\w)\\]\\[([\\s\\S]{27,30})\\]\\[\\d*, \\S*\\]\\[(\\S*)\\]\\[:\\d*, \\]\\[([\\S\\s]*)";
    /**
     * Parses the time section of a line once parseLogLine has removed any middle part; it is
     * shared by every import.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Splits a line on the literal "][" that separates its bracketed sections.
     */
    public static final Pattern separatorPattern = Pattern.compile("\\]\\[");
    public static final Pattern PATTERN = Pattern.compile(REG);

    /**
     * Maps the level letter to the stored _level; a letter not in the map yields null, and that
     * null is stored in the column.
     */
    public HashMap<String, Integer> levelMap;
    /**
     * Counter within the millisecond of the last parsed line; it lives on the instance, so it
     * carries over between lines and between files.
     */
    public volatile int sequence;
    /**
     * Millisecond time of the last parsed line, 0 before the first one; a new value resets
     * sequence to 0.
     */
    public long lastTime;

    /**
     * Id slots per millisecond: _id = timeMillis * 10000 + sequence, and _id / 10000 gives the
     * time back. For example, a line at 123 ms gets 1230000, and the next line in the same
     * millisecond gets 1230001.
     */
    public static final int INDEX_SPACE_IN_ON_MILLISECOND = 10000;

    /**
     * 是否有xlog文件
     *
     * @return
     */
    public final boolean hasXlogFiles() {
        // listFiles returns null when the directory is missing or unreadable, and that counts as
        // no files.
        String logFileDir = YLog.getLogFileDir();
        File file = new File(logFileDir);
        File[] files = file.listFiles(pathname -> isXlogFile(pathname));
        return files != null && files.length > 0;
    }

    public LogDataManager(Context context) {
        // Schema version 1 with an empty onUpgrade, so the table and index only ever come from
        // onCreate.
        super(context, "LogDataV1.db", null, 1);
        // Levels V to N map to 0 to 6 in that order, so a higher number means a higher level.
        levelMap = new HashMap<>(7);
        levelMap.put("V", 0);
        levelMap.put("D", 1);
        levelMap.put("I", 2);
        levelMap.put("W", 3);
        levelMap.put("E", 4);
        levelMap.put("F", 5);
        levelMap.put("N", 6);
        sequence = 0;
        lastTime = 0;
        // Opening the database here runs onCreate on first use, so the first getInstance call does
        // disk work on the calling thread.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table before index, because the index statement refers to the table.
        db.execSQL(TABLE_CREATE_SQL);
        db.execSQL(INDEX_CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Builds the instance lazily from DevOps.getContext(); the second null check inside the lock
     * keeps two racing threads from creating two helpers.
     */
    public static LogDataManager getInstance() {
        if (instance == null) {
            synchronized (LogDataManager.class) {
                if (instance == null) {
                    instance = new LogDataManager(DevOps.getContext());
                }
            }
        }
        return instance;
    }

    public static List<DbLogItem> getLog(List<String> processNames, List<Integer> levels, List<String> types, List<String> tags, List<String> contents, long currentTime, long captureTime, long limitEnd, long size) {
        return getLog(null, processNames, levels, types, tags, contents, currentTime, captureTime, limitEnd, size);
    }

    public static List<DbLogItem> getLog(SqlCondition condition, List<String> processNames, List<Integer> levels, List<String> types, List<String> tags, List<String> contents, long currentTime, long captureTime, long limitEnd, long size) {
        // Millisecond bounds become id bounds. For example, currentTime 1000 and captureTime 2000
        // give ids from 10000000 up to, but not including, 20000000.
        long startIndex = currentTime * INDEX_SPACE_IN_ON_MILLISECOND;
        long endIndex = captureTime * INDEX_SPACE_IN_ON_MILLISECOND;
        // A null filter list is treated as empty, meaning no filter on that column.
        if (processNames == null) {
            processNames = Collections.emptyList();
        }
        if (levels == null) {
            levels = Collections.emptyList();
        }
        if (types == null) {
            types = Collections.emptyList();
        }
        if (tags == null) {
            tags = Collections.emptyList();
        }
        if (contents == null) {
            contents = Collections.emptyList();
        }
        // limitEnd is already in id units and can only narrow the range. For example, limitEnd
        // 15000000 with endIndex 20000000 gives 15000000.
        if (limitEnd < endIndex) {
            endIndex = limitEnd;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM ").append(LOG_TABLE).append(" WHERE _id >= ? AND  _id < ?");
        // The caller's selection is wrapped in parentheses so its own OR terms stay grouped. Its
        // selectionArgs must match its placeholders, and they are added right after the two range
        // arguments, in the same order the text is built.
        if (condition != null) {
            builder.append(" AND ( ").append(condition.selection).append(" )");
        }
        List<String> argList = new LinkedList<>();
        argList.add(String.valueOf(startIndex));
        argList.add(String.valueOf(endIndex));
        if (condition != null) {
            argList.addAll(Arrays.asList(condition.selectionArgs));
        }

        // Each non-empty list becomes an OR group ANDed with the rest, and cutting three
        // characters drops the trailing "OR ". With [a, b] this gives " AND ( _processName = ? OR
        // _processName = ?  )".
        if (!processNames.isEmpty()) {
            builder.append(" AND (");
            for (String process : processNames) {
                builder.append(" _processName = ? OR ");
                argList.add(process);
            }
            builder.setLength(builder.length() - 3);
            builder.append(" )");
        }

        if (!levels.isEmpty()) {
            builder.append(" AND (");
            for (Integer level : levels) {
                builder.append(" _level = ? OR ");
                // Unboxing means a null element in levels throws NullPointerException.
                argList.add(String.valueOf((int) level));
            }
            builder.setLength(builder.length() - 3);
            builder.append(" )");
        }

        if (!types.isEmpty()) {
            builder.append(" AND (");
            for (String logType : types) {
                builder.append(" _type = ? OR ");
                argList.add(logType);
            }
            builder.setLength(builder.length() - 3);
            builder.append(" )");
        }

        if (!tags.isEmpty()) {
            builder.append(" AND (");
            for (String logTag : tags) {
                builder.append(" _tag = ? OR ");
                argList.add(logTag);
            }
            builder.setLength(builder.length() - 3);
            builder.append(" )");
        }

        // Content filters are substring matches: each keyword is wrapped in % for LIKE, and any
        // keyword may match.
        if (!contents.isEmpty()) {
            builder.append(" AND ( ");
            for (String keyword : contents) {
                builder.append("_content LIKE ? OR ");
                argList.add("%" + keyword + "%");
            }
            builder.setLength(builder.length() - 3);
            builder.append(" )");
        }
        // Newest rows first, and at most size rows; since ids grow with time, the limit keeps the
        // latest lines in the range.
        builder.append(" ORDER BY _id DESC LIMIT ?");
        argList.add(String.valueOf(size));
        String[] args = argList.toArray(new String[0]);
        String sql = builder.toString();
        // Sets CursorWindow's private static sCursorWindowSize to 100 MB through reflection before
        // the query runs. If the field cannot be found or set, the error is printed and the query
        // runs anyway.
        try {
            Field f = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            f.setAccessible(true);
            f.set(null, 100 * 1024 * 1024); //the 100MB is the new size
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Cursor cursor = getInstance().database.rawQuery(sql, args);
        List<DbLogItem> logs = new ArrayList<>();
        DbLogItem logItem;
        // Columns are read by position, in the order the table is created, with _id at 0 and
        // _content at 5.
        while (cursor.moveToNext()) {
            logItem = new DbLogItem();
            logItem.id = cursor.getLong(0);
            // Integer division drops the sequence part, e.g. id 1230001 gives time 123.
            logItem.time = cursor.getLong(0) / INDEX_SPACE_IN_ON_MILLISECOND;
            logItem.level = cursor.getInt(1);
            logItem.type = cursor.getString(2);
            logItem.tag = cursor.getString(3);
            logItem.processName = cursor.getString(4);
            logItem.content = cursor.getString(5);
            logs.add(logItem);
        }
        cursor.close();
        return logs;
    }

    /**
     * @param condition      高阶查询条件
     * @param processName
     * @param level
     * @param type
     * @param tag
     * @param content
     * @param currentTime
     * @param captureTime
     * @param limitEnd
     * @param size
     * @param callback
     */
    public static void queryLogs(SqlCondition condition, List<String> processName, List<Integer> level, List<String> type, List<String> tag, List<String> content, long currentTime,
                                 long captureTime, long limitEnd, int size, Callback<List<DbLogItem>> callback) {
        // Unlike getLogAsync, this runs the query on the calling thread; only the callback is
        // moved to the main thread.
        queryLogAndDeliver(condition, processName, level, type, tag, content, currentTime, captureTime, limitEnd, size, callback);
    }

    public static void getLogAsync(List<String> processName, List<Integer> level, List<String> type, List<String> tag, List<String> content, long currentTime,
                                   long captureTime, long limitEnd, int size, Callback<List<DbLogItem>> callback) {
        // A null condition means only the list filters and the time range apply.
        getLogAsync(null, processName, level, type, tag, content, currentTime, captureTime, limitEnd, size, callback);
    }

    public static void getLogAsync(SqlCondition condition, List<String> processName, List<Integer> level, List<String> type, List<String> tag, List<String> content, long currentTime,
                                   long captureTime, long limitEnd, int size, Callback<List<DbLogItem>> callback) {
        // Queues a LogQueryTask on the single-thread executor, so it starts only after any import
        // or clean-up already queued there.
        executor.submit(new LogQueryTask(condition, processName, level, type, tag, content, currentTime, captureTime, limitEnd, size, callback));
    }

    public static void queryLogAndDeliver(SqlCondition condition, List<String> processName, List<Integer> level, List<String> type, List<String> tag, List<String> content, long currentTime,
                                          long captureTime, long limitEnd, int size, Callback<List<DbLogItem>> callback) {
        // The list is built on the calling thread, and the callback runs later on the main thread
        // through the shared handler.
        List<DbLogItem> logs = getLog(condition, processName, level, type, tag, content, currentTime, captureTime, limitEnd, size);
        mainHandler.post(() -> deliverResult(callback, logs));
    }

    public static void deliverResult(Callback<List<DbLogItem>> callback, List<DbLogItem> logs) {
        // Runs on the main thread when reached through queryLogAndDeliver; callback must not be
        // null.
        callback.onResult(logs);
    }

    public static void loadAllLogIntoDatabase(Runnable runnable) {
        // The runnable is posted to the main thread right away, and posted a second time once the
        // queued import has finished.
        new Handler(Looper.getMainLooper()).post(runnable);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Asks the logger to flush and sends a flush event before the import lists and
                // reads the files.
                YLog.getXlog().appenderFlush(0, true);
                YLog.sendFlushLogEvent();
                importXlogs(getInstance());
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        });
    }

    public static void loadAllLogIntoDatabaseDelayed(Runnable runnable) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                YLog.getXlog().appenderFlush(0, true);
                YLog.sendFlushLogEvent();
                try {
                    // Waits one second between the flush and the import; an interrupt only prints
                    // its stack trace and the import still runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                importXlogs(getInstance());
                // The runnable runs only once, after the import, unlike in loadAllLogIntoDatabase.
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        });
    }

    public static void importXlogs(LogDataManager dataManager) {
        // Delegates to the instance method, which is synchronized, so this call waits for any
        // import already running.
        dataManager.importPendingXlogs();
    }

    /**
     * Used as a main-thread IdleHandler: returning false removes the handler after its first run,
     * so the load is queued only once.
     */
    public static boolean loadLogOnIdle() {
        loadLogIntoDatabase();
        return false;
    }

    public static void loadLogIntoDatabase() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Old rows are deleted before new files are imported, and both steps run on the
                // executor thread.
                LogDataManager.getInstance().clearOldData();
                LogDataManager.importXlogs(getInstance());
            }
        });
    }

    /**
     * Receives query results; queryLogAndDeliver calls it on the main thread.
     */
    public interface Callback<T> {
        /**
         * 查询结果回调方法
         *
         * @param result
         */
        void onResult(T result);
    }

    public static void startAutoRefreshXlogs() {
        // A new thread is created on each call, and the field keeps only the latest one.
        autoRefreshThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Loops while the log directory still holds .xlog files and the thread is not
                // interrupted. Each pass sends a flush event, waits two seconds and imports. The
                // loop also ends once an import has moved every file out.
                while (isXlogPresent(LogDataManager.getInstance()) && !isInterrupted()) {
                    try {
                        YLog.sendFlushLogEvent();
                        Thread.sleep(2000);
                        importXlogs(LogDataManager.getInstance());
                    } catch (InterruptedException e) {
                        // Sleep clears the interrupt flag when it throws, so the flag is set again
                        // here for the loop condition to see it and end the thread.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        };
        autoRefreshThread.start();
    }

    public static boolean isXlogPresent(LogDataManager dataManager) {
        return dataManager.hasXlogFiles();
    }

    public static void stopAutoRefreshXlogs() {
        // Only a live thread that has not yet been interrupted is stopped, and only in that case
        // is the field cleared.
        if (autoRefreshThread != null && autoRefreshThread.isAlive() && !autoRefreshThread.isInterrupted()) {
            autoRefreshThread.interrupt();
            autoRefreshThread = null;
        }
    }

    public static Thread autoRefreshThread;

    public void clearOldData() {
        try {
            // The cutoff is now minus the configured number of days in milliseconds, turned into
            // an id so it can be compared with _id. For example, 7 days is 604800000 ms.
            long time = System.currentTimeMillis() - DevOps.getConfig().getDatabaseAliveDays() * 24 * 60 * 60 * 1000;
            // Rows whose id is below the cutoff id are older than the cutoff time, since ids grow
            // with the time in milliseconds.
            int deletedCount = database.delete(LOG_TABLE, "_id<?", new String[]{String.valueOf(time * INDEX_SPACE_IN_ON_MILLISECOND)});

            YLog.i(TAG,"clearOldData","删除" + DevOps.getConfig().getDatabaseAliveDays() + "天前数据：" + deletedCount + "条");
        } catch (Exception e) {
            // A failure is logged and the caller continues with the import.
            YLog.e(TAG,"clearOldData", e);
        }
    }

    /**
     * Synchronized on the instance, so the auto-refresh thread and the executor never run imports
     * at the same time against the shared sequence and lastTime.
     */
    public final synchronized void importPendingXlogs() {
        try {
            final SQLiteDatabase sqLiteDatabase = LogDataManager.getInstance().database;
            final String logFileDir = YLog.getLogFileDir();
            File xlogDir = new File(logFileDir);
            // Only .xlog files directly inside the log directory are moved.
            File[] xlogFiles = xlogDir.listFiles(pathname -> isXlogFileToMove(pathname));
            if (xlogFiles == null || xlogFiles.length == 0) {
                return;
            }
            // pending sits next to the log directory, not inside it.
            File pendingDir = new File(xlogDir.getParentFile(), "pending");
            pendingDir.mkdirs();
            for (File f : xlogFiles) {
                // A file whose rename fails stays in the log directory and is picked up again by a
                // later call.
                f.renameTo(new File(pendingDir, f.getName()));
            }
            // Every .xlog in pending is processed, including files left there by an earlier run
            // whose decode threw.
            File[] pendingXlogs = pendingDir.listFiles(pathname -> isPendingXlogFile(pathname));
            if (pendingXlogs == null || pendingXlogs.length == 0) {
                return;
            }
            for (File pendingXlog : pendingXlogs) {
                // One transaction per file, so all rows of a file are committed or rolled back
                // together.
                sqLiteDatabase.beginTransaction();
                String processName = "none";
                try {
                    // The process name is the file name up to its first underscore, so
                    // "app_1.xlog" gives "app". With no underscore, indexOf returns -1, substring
                    // throws and the name stays "none".
                    processName = pendingXlog.getName().substring(0, pendingXlog.getName().indexOf("_"));
                } catch (Exception e) {
                }

                long startTime = System.currentTimeMillis();
                final String finalProcessName = processName;
                try {
                    DecryptUtil.decryptSync(pendingXlog, new DecryptUtil.DecodeListener() {

                        // Summed time spent inserting lines, reported in onComplete's debug log.
                        public long totalLogTime = 0L;
                        // Reused for every line: _processName is set once below, and parseLogLine
                        // overwrites the other columns each time.
                        public ContentValues values = new ContentValues(8);
                        // Time of the first line that parsed; it stays null if no line did.
                        public Date firstTime;
                        public Date lastTime;
                        // Formats times for backup file names as month, day, hour and minute.
                        public SimpleDateFormat simpleDateFormat;

                        {
                            values.put("_processName", finalProcessName);
                            firstTime = null;
                            lastTime = null;
                            simpleDateFormat = new SimpleDateFormat("MMddHHmm");
                        }

                        @Override
                        public void onLog(String originalLog) {
                            // lastTime only changes on lines that parsed. firstTime is assigned
                            // while it is still null, so it ends up as the first non-null
                            // lastTime.
                            long logStartTime = System.currentTimeMillis();
                            Date date = insertLogLine(LogDataManager.this, originalLog, values);
                            if (date != null) {
                                lastTime = date;
                            }
                            totalLogTime += System.currentTimeMillis() - logStartTime;
                            if (firstTime == null) {
                                firstTime = lastTime;
                            }
                        }

                        // Moves the file into the "backup" directory, appending "-index" if the name is taken
                        public final String moveToBackup(File file, String uniqueName) {
                            // backup lies next to pending, under the log directory's parent. If
                            // "x.xlog" is taken, it tries "x-0.xlog", then "x-1.xlog" and so on,
                            // and returns the name it used.
                            File backupDir = new File(pendingXlog.getParentFile().getParentFile(), "backup");
                            backupDir.mkdirs();
                            String fileName = uniqueName + ".xlog";
                            if (FileUtil.isFileExist(new File(backupDir, fileName).getPath())) {
                                int index = 0;
                                while (new File(backupDir, uniqueName + "-" + index + ".xlog").exists()) {
                                    index++;
                                }
                                fileName = uniqueName + "-" + index + ".xlog";
                            }
                            file.renameTo(new File(backupDir, fileName));
                            return fileName;
                        }

                        @Override
                        public void onComplete() {
                            // Logs the file name with the total insert time summed in onLog.
                            Log.d(TAG, pendingXlog.getName() + "处理耗时:" + ("parse log total time spent" + this.totalLogTime + "ms"));
                            // No line parsed, so the backup name is built from file times instead
                            // and ends in "-error".
                            if (this.firstTime == null) {
                                // Reading the creation time needs java.nio.file, available from
                                // API 26. Below that, or if reading fails, firstTime stays null
                                // and is written as "null".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    try {
                                        BasicFileAttributes basicFileAttributes = Files.readAttributes(pendingXlog.toPath(), BasicFileAttributes.class);
                                        this.firstTime = new Date(basicFileAttributes.creationTime().toMillis());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String firstTimeString = this.firstTime != null ? simpleDateFormat.format(this.firstTime) : "null";
                                // lastTime is replaced by the file's last-modified time, because
                                // no line gave one.
                                this.lastTime = new Date(pendingXlog.lastModified());
                                String lastTimeString = simpleDateFormat.format(this.lastTime);
                                String fileName = finalProcessName + "-" + firstTimeString + "-" + lastTimeString + "-error";
                                // The file is still moved to backup, so it leaves pending and is
                                // not decoded again.
                                String finalFileName = moveToBackup(pendingXlog, fileName);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(DevOps.getContext(), finalFileName + "解析异常，联系开发人员", Toast.LENGTH_LONG).show();
                                    }
                                });
                                return;
                            }
                            // Normal case: the backup name is the process name and the first and
                            // last parsed times in MMddHHmm, joined by dashes.
                            moveToBackup(pendingXlog, finalProcessName + "-" + this.simpleDateFormat.format(this.firstTime) + "-" + this.simpleDateFormat.format(this.lastTime));
                        }
                    });
                    // Reached only when decryptSync returns without throwing, and only then is the
                    // transaction marked for commit.
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (final Throwable t) {
                    // The file stays in pending unless onComplete already moved it, so a later
                    // import tries it again.
                    YLog.e(TAG, "File:" + pendingXlog.getName() + " 解析失败\n" + Log.getStackTraceString(t));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DevOps.getContext(), pendingXlog.getName() + ":解析异常", Toast.LENGTH_LONG).show();
                        }
                    });
                } finally {
                    long endTime = System.currentTimeMillis();
                    Log.d(TAG, pendingXlog.getName() + "处理耗时:" + ("after sql transaction" + (endTime - startTime) + "ms"));
                    // endTransaction commits when the transaction was marked successful and rolls
                    // back otherwise. The inTransaction check keeps it from running when no
                    // transaction is open.
                    if (sqLiteDatabase.inTransaction()) {
                        sqLiteDatabase.endTransaction();
                    }
                }
            }
        } catch (final Exception e) {
            // Failures outside a single file, such as listing or moving files, end this import run
            // and are logged.
            e.printStackTrace();
            YLog.e("YLOG",TAG,e);
        }
    }

    public static Date insertLogLine(LogDataManager dataManager, String originalLog, ContentValues values) {
        // Inserts one line through the given manager and returns its parsed time, or null.
        return dataManager.parseLogLine(originalLog, values);
    }

    public static boolean isPendingXlogFile(File pathname) {
        // Any path ending in ".xlog" counts, whatever its case-sensitive prefix.
        return pathname.getPath().endsWith(".xlog");
    }

    public static boolean isXlogFileToMove(File pathname) {
        return pathname.getPath().endsWith(".xlog");
    }

    /**
     * Inserts one decoded line and returns its parsed time, or null when the line cannot be
     * parsed; the shared values must already hold _processName.
     */
    public final Date parseLogLine(String originalLog, ContentValues values) {
        Date date = null;
        try {
            // The limit of 6 keeps any "][" inside the message within the last section. Section 0
            // is "[" plus the level letter, section 1 the time, section 3 the type and tag, and
            // section 5 the message; sections 2 and 4 are not used.
            String[] sections = separatorPattern.split(originalLog, 6);
            final String levelStr = sections[0].substring(1);
            final String timeStr = sections[1];
            final String typeTagStr = sections[3];
            // "type|tag" sets both, a single part is the tag with type CODE, and three or more
            // parts keep CODE and NONE.
            String[] tt = typeTagStr.split("\\|");
            String logType = "CODE";
            String logTag = "NONE";
            if (tt.length == 1) {
                logTag = tt[0];
            } else if (tt.length == 2) {
                logType = tt[0];
                logTag = tt[1];
            }
            final String logContent = sections[5];
            // A time with three space-separated parts drops the middle one before parsing, e.g. "a
            // b c" becomes "a c".
            String[] ss = timeStr.split(" ");
            String formatTimeStr = timeStr;
            if (ss.length == 3) {
                formatTimeStr = ss[0] + " " + ss[2];
            }
            date = simpleDateFormat.parse(formatTimeStr);
            long time = date.getTime();
            // A line in the same millisecond as the previous one gets the next sequence, and a new
            // millisecond starts again at 0.
            if (lastTime != time) {
                lastTime = time;
                sequence = 0;
            } else {
                sequence++;
            }
            // After 9999 the sequence goes back to 1. That id is usually taken already, so the
            // insert fails and the retry below moves on from there.
            if (sequence == INDEX_SPACE_IN_ON_MILLISECOND) {
                sequence = 1;
            }
            // Packs time and sequence into the id, e.g. 123 ms with sequence 2 gives 1230002.
            values.put("_id", time * INDEX_SPACE_IN_ON_MILLISECOND + sequence);
            values.put("_level", levelMap.get(levelStr));
            values.put("_type", logType);
            values.put("_tag", logTag);
            values.put("_content", logContent);
            // insertOrThrow, not insert, so a duplicate _id raises SQLiteConstraintException and
            // reaches the retry branch.
            database.insertOrThrow(LOG_TABLE, null, values);
        } catch (SQLiteConstraintException sqe) {
            //时间重复导致的
            sequence++;
            // Retries the same line with the next sequence until a free id in that millisecond is
            // found; each retry adds one level of recursion.
            return parseLogLine(originalLog, values);
        } catch (Exception e) {
            // Every other failure returns null. Only in debug config is it reported, and mmap
            // begin and end markers, the mmap header line, null and lines that are themselves
            // earlier failure reports are skipped.
            if (DevOps.getConfig().isDebug()) {
                if (originalLog != null && (originalLog.startsWith("~~~~~ begin of mmap ~~~~~") || originalLog.startsWith("~~~~~ end of mmap ~~~~~"))) {
                    return null;
                }
                if (originalLog != null && originalLog.startsWith("^^^^^^^^^^") && originalLog.contains("get mmap time") && originalLog.contains("log dir space info")) {
                    return null;
                }
                if (originalLog == null || originalLog.contains("XLOG日志解析失败，原始数据：")) {
                    return null;
                }
                YLog.e("YLOG",TAG, "XLOG日志解析失败，原始数据：" + originalLog + "\n" + Log.getStackTraceString(e));
            }
            return null;
        }
        return date;
    }

    public void delete(long id) {
        // Removes at most one row, since _id is the primary key.
        database.delete(LOG_TABLE, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * 查询log是增加id指定
     *
     * @param id
     */
    public static DbLogItem getLog(long id) {
        // Returns null when no row has this id.
        Cursor cursor = getInstance().database.rawQuery("SELECT * FROM " + LOG_TABLE + " WHERE _id = ?", new String[]{String.valueOf(id)});
        DbLogItem logItem = null;
        if (cursor.moveToNext()) {
            logItem = read(cursor);
        }
        cursor.close();
        return logItem;
    }

    /**
     * Same positional mapping as the loop in the list version of getLog; the cursor must already
     * be on a row.
     */
    public static DbLogItem read(Cursor cursor) {
        DbLogItem logItem = new DbLogItem();
        logItem.id = cursor.getLong(0);
        logItem.time = cursor.getLong(0) / INDEX_SPACE_IN_ON_MILLISECOND;
        logItem.level = cursor.getInt(1);
        logItem.type = cursor.getString(2);
        logItem.tag = cursor.getString(3);
        logItem.processName = cursor.getString(4);
        logItem.content = cursor.getString(5);
        return logItem;
    }

    /**
     * Uses the same filters as getLog but returns only ids, with no row limit and no limitEnd. The
     * lists must not be null, because isEmpty is called on each.
     */
    public static List<Long> getLogIds(SqlCondition condition, List<String> processName, List<Integer> level, List<String> type, List<String> tag, List<String> content, long currentTime, long captureTime) {
        long startIndex = currentTime * INDEX_SPACE_IN_ON_MILLISECOND;
        long endIndex = captureTime * INDEX_SPACE_IN_ON_MILLISECOND;
        StringBuilder queryIdSqlBuilder = new StringBuilder();
        queryIdSqlBuilder.append("SELECT _id FROM ").append(LOG_TABLE).append(" WHERE _id >= ? AND  _id < ?");
        if (condition != null) {
            queryIdSqlBuilder.append(" AND ( ").append(condition.selection).append(" )");
        }
        List<String> args = new LinkedList<>();
        args.add(String.valueOf(startIndex));
        args.add(String.valueOf(endIndex));
        if (condition != null) {
            args.addAll(Arrays.asList(condition.selectionArgs));
        }

        if (!processName.isEmpty()) {
            queryIdSqlBuilder.append(" AND (");
            for (String process : processName) {
                queryIdSqlBuilder.append(" _processName = ? OR ");
                args.add(process);
            }
            queryIdSqlBuilder.setLength(queryIdSqlBuilder.length() - 3);
            queryIdSqlBuilder.append(" )");
        }

        if (!level.isEmpty()) {
            queryIdSqlBuilder.append(" AND (");
            for (Integer i : level) {
                queryIdSqlBuilder.append(" _level = ? OR ");
                args.add(String.valueOf((int) i));
            }
            queryIdSqlBuilder.setLength(queryIdSqlBuilder.length() - 3);
            queryIdSqlBuilder.append(" )");
        }

        if (!type.isEmpty()) {
            queryIdSqlBuilder.append(" AND (");
            for (String logType : type) {
                queryIdSqlBuilder.append(" _type = ? OR ");
                args.add(logType);
            }
            queryIdSqlBuilder.setLength(queryIdSqlBuilder.length() - 3);
            queryIdSqlBuilder.append(" )");
        }

        if (!tag.isEmpty()) {
            queryIdSqlBuilder.append(" AND (");
            for (String logTag : tag) {
                queryIdSqlBuilder.append(" _tag = ? OR ");
                args.add(logTag);
            }
            queryIdSqlBuilder.setLength(queryIdSqlBuilder.length() - 3);
            queryIdSqlBuilder.append(" )");
        }

        if (!content.isEmpty()) {
            queryIdSqlBuilder.append(" AND ( ");
            for (String keyword : content) {
                queryIdSqlBuilder.append("_content LIKE ? OR ");
                args.add("%" + keyword + "%");
            }
            queryIdSqlBuilder.setLength(queryIdSqlBuilder.length() - 4);
            queryIdSqlBuilder.append(" )");
        }
        // Newest first, with no LIMIT, so every matching id is returned.
        queryIdSqlBuilder.append(" ORDER BY _id  DESC ");
        try {
            // Same CursorWindow size change as in getLog, made before the query.
            Field f = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            f.setAccessible(true);
            f.set(null, 100 * 1024 * 1024); //the 100MB is the new size
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor = getInstance().database.rawQuery(queryIdSqlBuilder.toString(), args.toArray(new String[]{}));
        List<Long> logIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            logIds.add(cursor.getLong(0));
        }
        cursor.close();
        return logIds;
    }

    /**
     * 动态筛选查询信息
     *
     * @param currentTime
     * @param captureTime
     * @return
     */
    public static List<String> getAllProcessNames(long currentTime, long captureTime) {
        // Distinct process names in the table. currentTime -1 means the whole table; otherwise
        // both bounds are inclusive, so 1000 to 2000 covers ids 10000000 through 20000000.
        StringBuilder queryProcess = new StringBuilder("SELECT DISTINCT _processName FROM ").append(LOG_TABLE);
        queryProcess.append(" WHERE 1=1");

        if (currentTime != -1) {
            // The bounds are longs appended directly into the SQL text, so the query takes no
            // arguments.
            queryProcess.append(" AND _id >= ").append(currentTime * INDEX_SPACE_IN_ON_MILLISECOND).append(" AND  _id <= ").append(captureTime * INDEX_SPACE_IN_ON_MILLISECOND);
        }
        Cursor cursor = getInstance().database.rawQuery(queryProcess.toString(), null);
        List<String> processNames = new ArrayList<>();
        while (cursor.moveToNext()) {
            processNames.add(cursor.getString(0));
        }
        cursor.close();
        return processNames;
    }

    public static List<String> getAllTypes(List<String> processName, long currentTime, long captureTime) {
        StringBuilder queryTypeSqlBuilder = new StringBuilder("SELECT DISTINCT _type FROM ").append(LOG_TABLE);
        queryTypeSqlBuilder.append(" WHERE 1=1");
        List<String> args = new ArrayList<>();

        if (currentTime != -1) {
            queryTypeSqlBuilder.append(" AND _id >= ").append(currentTime * INDEX_SPACE_IN_ON_MILLISECOND).append(" AND  _id <= ").append(captureTime * INDEX_SPACE_IN_ON_MILLISECOND);
        }
        if (processName != null && !processName.isEmpty()) {
            // Builds IN (?,?,...) with one placeholder per name, then cuts the last comma.
            queryTypeSqlBuilder.append(" AND  _processName IN ( ");
            for (String process :
                    processName) {
                queryTypeSqlBuilder.append("?");
                queryTypeSqlBuilder.append(",");
                args.add(String.valueOf(process));
            }
            queryTypeSqlBuilder.setLength(queryTypeSqlBuilder.length() - 1);
            queryTypeSqlBuilder.append(")");
        }
        Cursor cursor = getInstance().database.rawQuery(queryTypeSqlBuilder.toString(), args.toArray(new String[0]));
        List<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public static List<String> getAllTags(List<String> processName, List<String> type, long currentTime, long captureTime) {
        // The same time bounds as getAllTypes apply, plus optional IN filters on process names and
        // on types.
        StringBuilder queryTagSqlBuilder = new StringBuilder("SELECT DISTINCT _tag FROM ").append(LOG_TABLE).append(" WHERE 1=1");
        List<String> args = new ArrayList<>();
        if (currentTime != -1) {
            queryTagSqlBuilder.append(" AND _id >= ").append(currentTime * INDEX_SPACE_IN_ON_MILLISECOND).append(" AND  _id <= ").append(captureTime * INDEX_SPACE_IN_ON_MILLISECOND);
        }
        if (processName != null && !processName.isEmpty()) {
            queryTagSqlBuilder.append(" AND  _processName IN ( ");
            for (String process :
                    processName) {
                queryTagSqlBuilder.append("?");
                queryTagSqlBuilder.append(",");
                args.add(String.valueOf(process));
            }
            queryTagSqlBuilder.setLength(queryTagSqlBuilder.length() - 1);
            queryTagSqlBuilder.append(")");
        }
        if (type != null && !type.isEmpty()) {
            // The type filter is ANDed with the process filter, so a tag is listed only if some
            // row matches both.
            queryTagSqlBuilder.append(" AND _type IN ( ");
            for (String logType :
                    type) {
                queryTagSqlBuilder.append("?");
                queryTagSqlBuilder.append(",");
                args.add(String.valueOf(logType));
            }
            queryTagSqlBuilder.setLength(queryTagSqlBuilder.length() - 1);
            queryTagSqlBuilder.append(")");
        }

        Cursor cursor = getInstance().database.rawQuery(queryTagSqlBuilder.toString(), args.toArray(new String[0]));
        List<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public static void clearLog() {
        // Removes every row but keeps the table and its index.
        getInstance().database.execSQL("DELETE FROM  " + LOG_TABLE);
    }

    public static boolean isXlogFile(File pathname) {
        return pathname.getPath().endsWith(".xlog");
    }

    public static void preload() {
        // MessageQueue from Looper.getQueue needs API 23. There the load waits until the main
        // thread is idle; older versions queue it on the executor at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MessageQueue messageQueue = Looper.getMainLooper().getQueue();
            messageQueue.addIdleHandler(LogDataManager::loadLogOnIdle);
        } else {
            loadLogIntoDatabase();
        }
    }
}
