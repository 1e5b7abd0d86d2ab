/*
 * Stores pending log events in a local SQLite database and records, per system name, the time its
 * last event was stored. DbHelper owns the schema and its upgrades. DbSession wraps one
 * process-wide database shared through static fields and a reference count: the first session
 * opens it and the release that brings the count to zero closes it. Events are read back in
 * batches of at most 500 from the last 15 days, deleted by id once handled, and purged once older
 * than 15 days. Performance metrics pass through a receipt table keyed by uuid, so each metric is
 * stored once.
 */
package com.videogo.ezvizlog;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DbHelper extends SQLiteOpenHelper {

    private DbHelper(Context context, String dbNamePrefix) {
        // The file is ezvizlog.db, or prefix_ezvizlog.db when a prefix is given (prefix "user1"
        // gives user1_ezvizlog.db); schema version 3 decides whether onCreate or onUpgrade runs.
        super(context, TextUtils.isEmpty(dbNamePrefix) ? "ezvizlog.db" : dbNamePrefix + "_ezvizlog.db", null, 3);
        LogHelper.debug("db dbNamePrefix=" + dbNamePrefix + " | version=3");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets the full version 3 schema here, so onUpgrade only runs for older
        // files; each event row keeps the JSON content, its insert time in ms and the system name.
        db.execSQL("CREATE TABLE IF NOT EXISTS event(_id INTEGER PRIMARY KEY AUTOINCREMENT, content VARCHAR, time INTEGER, systemName VARCHAR)");
        // 创建上报时间表
        db.execSQL("CREATE TABLE IF NOT EXISTS last_report_time(systemName VARCHAR PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Walks one version step at a time. Case 1 falls through into case 2, so a version 1 file
        // gets both the column and the table, and the next pass at version 2 repeats the table
        // creation, which IF NOT EXISTS makes harmless.
        for (; oldVersion < newVersion; oldVersion++) {
            switch (oldVersion) {
                case 1:
                    db.execSQL("ALTER TABLE event ADD systemName VARCHAR");
                case 2:
                    // 本版本新增表
                    db.execSQL("CREATE TABLE IF NOT EXISTS last_report_time(systemName VARCHAR PRIMARY KEY, time INTEGER)");
            }
        }
    }

    /**
     * Plain row of the event table; id is the _id that deleteEvents later uses.
     */
    static public class EventModel {
        public long id;
        public String content;
        public long time;
        public String systemName;
    }

    /**
     * All three fields are static, so every DbSession shares one helper, one open database and one
     * count, and only the first helper's context and prefix take effect.
     */
    static public class DbSession {
        public static int refCount = 0;
        public static SQLiteDatabase database;
        public static DbHelper helper;

        public DbSession(Context context, String dbNamePrefix) {
            // The class lock keeps concurrent constructors and release from racing on the count.
            synchronized (DbSession.class) {
                if (helper == null) {
                    helper = new DbHelper(context, dbNamePrefix);
                    refCount = 0;
                }
                ++refCount;
                // Only the first reference opens the database; after release closes it at zero,
                // the next constructor reopens it through the same helper.
                if (refCount == 1) {
                    database = helper.getWritableDatabase();
                }
            }
        }

        @SuppressLint("Range")
        private List<EventModel> selectAll(int limit) {
            List<EventModel> arr = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Reads at most limit rows whose time lies within the last 15 days (1296000000 ms
                // = 15 × 86,400,000); no order is requested, and older rows are left for
                // deleteExpired.
                cursor = database.rawQuery("SELECT * FROM event WHERE time >= ? LIMIT ?",
                        new String[]{Long.toString(System.currentTimeMillis() - 1296000000L), Integer.toString(limit)});
                while (cursor.moveToNext()) {
                    EventModel eventModel = new EventModel();
                    eventModel.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    eventModel.content = cursor.getString(cursor.getColumnIndex("content"));
                    eventModel.time = cursor.getLong(cursor.getColumnIndex("time"));
                    eventModel.systemName = cursor.getString(cursor.getColumnIndex("systemName"));
                    arr.add(eventModel);
                }
                if (cursor.getCount() > 0) {
                    LogHelper.debug("db selectAll > count=" + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure ends this read with the rows gathered so far. The reflection below
                // sets the platform's hidden static cursor window size to 10 MB so later queries
                // can hold larger rows; if that field cannot be set, the error is only printed.
                LogHelper.error("dclog data too big to select. Extend the cursor window size." + e.getClass().getName());
                try {
                    Field f = CursorWindow.class.getDeclaredField("sCursorWindowSize");
                    f.setAccessible(true);
                    f.set(null, 1024 * 1024 * 10); // 10MB
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arr;
        }

        /**
         * beginTransaction, markTransactionSuccessful and endTransaction wrap the shared
         * database's transaction and must be called in that order; ending without the mark rolls
         * the work back.
         */
        public void beginTransaction() {
            database.beginTransaction();
        }

        public int deleteExpired() {
            // Uses the same 15-day cutoff as selectAll, removing rows it would no longer read, and
            // returns how many were deleted.
            int count = database.delete("event", "time < ?", new String[]{Long.toString(System.currentTimeMillis() - 1296000000L)});
            LogHelper.debug("db clearDirty > count=" + count);
            return count;
        }

        public void markTransactionSuccessful() {
            database.setTransactionSuccessful();
        }

        public void deleteEvents(List<EventModel> eventModels) {
            if (eventModels != null && eventModels.size() > 0) {
                StringBuilder eventIdBuilder = new StringBuilder();
                for (EventModel eventModel : eventModels) {
                    eventIdBuilder.append(eventModel.id).append(',');
                }
                // Drops the trailing comma, so ids 4, 7 and 9 give "4,7,9" for the IN clause; a
                // null or empty list does nothing.
                eventIdBuilder.deleteCharAt(eventIdBuilder.length() - 1);
                database.execSQL("DELETE FROM event WHERE _id IN (" + eventIdBuilder.toString() + ")");
                LogHelper.debug("db deleteAll > count=" + eventModels.size());
            }
        }

        public void endTransaction() {
            database.endTransaction();
        }

        public long insertEvent(String systemName, String json) {
            ContentValues values = new ContentValues();
            values.put("content", json);
            long now = System.currentTimeMillis();
            values.put("time", now);
            values.put("systemName", systemName);
            // insert returns the new row id, or -1 if the row could not be written. The same
            // timestamp then becomes the system's last report time whether or not the insert
            // succeeded.
            long id = database.insert("event", null, values);

            LogHelper.info("db insert > id=" + id + " | systemName=" + systemName + " | json=" + json);

            // 最后上报时间
            updateLastReportTime(systemName, now);

            return id;
        }

        public void release() {
            synchronized (DbSession.class) {
                // The count drops under the same lock the constructor uses; at zero the database
                // closes while the helper stays for reuse.
                --refCount;
                if (refCount == 0) {
                    database.close();
                }
            }
        }

        public List<EventModel> selectEvents() {
            // Batches are capped at 500 rows per read.
            return selectAll(500);
        }

        /**
         * 更新上报时间
         */
        public void updateLastReportTime(String systemName, long time) {
            ContentValues values = new ContentValues();
            values.put("systemName", systemName);
            values.put("time", time);

            // replace inserts or overwrites, and systemName is the primary key, so each system
            // keeps one latest time.
            database.replace("last_report_time", null, values);
        }

        /**
         * 查询上报时间
         */
        @SuppressLint("Range")
        public long selectLastReportTime(String systemName) {
            // Returns 0 when the system name has no row; the primary key allows at most one match.
            Cursor cursor = database.rawQuery("SELECT time FROM last_report_time WHERE systemName = ?", new String[]{systemName});
            long time = 0;
            while (cursor.moveToNext()) {
                time = cursor.getLong(cursor.getColumnIndex("time"));
            }
            cursor.close();
            return time;
        }

        public boolean insertPerformance(JSONArray metrics) throws JSONException {
            // Runs in its own transaction. A JSONException, such as a metric without g_uuid or
            // systemName, or a failed insertOrThrow skips setTransactionSuccessful, so
            // endTransaction rolls back every row from this call and the exception reaches the
            // caller.
            database.beginTransaction();
            try {
                // The receipt table is created here, not in onCreate. Receipts older than 15 days
                // are purged first, so a uuid last seen more than 15 days ago is stored again.
                database.execSQL("CREATE TABLE IF NOT EXISTS akt_performance_receipt (uuid TEXT PRIMARY KEY, time INTEGER NOT NULL)");
                database.delete("akt_performance_receipt", "time < ?", new String[]{Long.toString(System.currentTimeMillis() - 1296000000L)});
                for (int i = 0; i < metrics.length(); i++) {
                    JSONObject metric = metrics.getJSONObject(i);
                    String uuid = metric.getString("g_uuid");
                    try (Cursor cursor = database.rawQuery("SELECT 1 FROM akt_performance_receipt WHERE uuid = ?", new String[]{uuid})) {
                        // An existing receipt means this metric was stored before, so it is
                        // skipped; resubmitting the same array within the window adds nothing.
                        if (cursor.moveToFirst()) {
                            // skip processed(already inserted)
                            continue;
                        }
                    }
                    ContentValues metricObj = new ContentValues();
                    metricObj.put("content", metric.toString());
                    metricObj.put("time", System.currentTimeMillis());
                    metricObj.put("systemName", metric.getString("systemName"));
                    // The event row and its receipt are written in the same transaction, so one
                    // cannot be kept without the other.
                    database.insertOrThrow("event", null, metricObj);
                    ContentValues receipt = new ContentValues();
                    receipt.put("uuid", uuid);
                    receipt.put("time", System.currentTimeMillis());
                    database.insertOrThrow("akt_performance_receipt", null, receipt);
                    Log.i("[Performance/DCLog]", "insert type=" + metric.getString("busType") + " uuid=" + uuid);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Reached only when every metric was handled; failures surface as exceptions, never as
            // false.
            return true;
        }
    }
}
