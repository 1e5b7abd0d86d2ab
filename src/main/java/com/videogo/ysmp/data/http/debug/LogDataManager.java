package com.videogo.ysmp.data.http.debug;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini-programs' debug log: the SDK's API calls and the lines that a mini-program saves, kept
 * in a database that the debug pages read back, newest first.
 */
public class LogDataManager extends SQLiteOpenHelper {

    private static final String TABLE = "log";
    private static LogDataManager instance;

    public static class LogItem {
        public String type;
        public String deviceSerial;
        public int level;
        public long time;
        public String content;
    }

    private LogDataManager(Context context) {
        super(context, "ysmp_log.db", null, 1);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LogDataManager(context.getApplicationContext());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, deviceSerial TEXT,"
                + " level INTEGER, time INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Does nothing before init. */
    public static void saveLog(String type, String deviceSerial, int level, long time, String content) {
        if (instance == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("deviceSerial", deviceSerial);
        values.put("level", level);
        values.put("time", time);
        values.put("content", content);
        instance.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * At most limit lines of type from startTime to endTime, at level or above, newest first. filter
     * holds comma-separated words; a line matches when each word is in its content or is its device
     * serial. Empty before init.
     */
    public static List<LogItem> getLog(String type, String filter, long startTime, long endTime, int level, int limit) {
        List<LogItem> items = new ArrayList<>();
        if (instance == null) {
            return items;
        }
        StringBuilder where = new StringBuilder("type = ? AND time >= ? AND time <= ? AND level >= ?");
        List<String> args = new ArrayList<>();
        args.add(type);
        args.add(String.valueOf(startTime));
        args.add(String.valueOf(endTime));
        args.add(String.valueOf(level));
        if (!TextUtils.isEmpty(filter)) {
            for (String word : filter.split(",")) {
                if (!word.isEmpty()) {
                    where.append(" AND (content LIKE ? OR deviceSerial = ?)");
                    args.add("%" + word + "%");
                    args.add(word);
                }
            }
        }
        try (Cursor cursor = instance.getReadableDatabase().query(TABLE, null, where.toString(),
                args.toArray(new String[0]), null, null, "time DESC, id DESC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                LogItem item = new LogItem();
                item.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                item.deviceSerial = cursor.getString(cursor.getColumnIndexOrThrow("deviceSerial"));
                item.level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
                item.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                item.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                items.add(item);
            }
        }
        return items;
    }
}
