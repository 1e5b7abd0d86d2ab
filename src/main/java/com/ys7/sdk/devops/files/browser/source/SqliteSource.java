package com.ys7.sdk.devops.files.browser.source;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys7.sdk.devops.log.YLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Exposes a SQLite file as tables of JSON rows, through SqliteHelper; an edited row is written
 * back by its primary key, or by all its old values when the table has none.
 */
public class SqliteSource extends BaseSource implements QueryInterface {

    public static final String TAG = "SqliteSource";
    public static SqliteSource instance;
    public String currentTable;

    public static SqliteSource getInstance() {
        if (null == instance) {
            instance = new SqliteSource();
        }
        return instance;
    }

    @Override
    public void setCurrentTable(String tableName) {
        currentTable = tableName;
    }

    @Override
    public List<String> getTableNames() {
        List<String> tables = new ArrayList<>();
        for (Map<String, Object> info : SqliteHelper.getTableCounts(file.getAbsolutePath())) {
            tables.add((String) info.get("name"));
        }
        return tables;
    }

    @Override
    public List<JSONObject> queryAll(String tableName) {
        List<JSONObject> rows = new ArrayList<>();
        // LIMIT -1 has no upper bound in SQLite.
        for (Map<String, Object> row : SqliteHelper.query(file.getAbsolutePath(), tableName, null, -1, 0)) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> e : row.entrySet()) {
                try {
                    json.put(e.getKey(), e.getValue() == null ? JSONObject.NULL
                            : e.getValue() instanceof byte[] ? Arrays.toString((byte[]) e.getValue()) : e.getValue());
                } catch (Exception ex) {
                    YLog.w("YLOG", TAG, ex);
                }
            }
            rows.add(json);
        }
        return rows;
    }

    /** The primary-key columns of the current table, in key order. */
    public List<String> getPrimaryKeys() {
        List<String> keys = new ArrayList<>();
        SQLiteDatabase db = SqliteHelper.getDb(file.getAbsolutePath());
        if (db == null) {
            return keys;
        }
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + currentTable.replace("\"", "\"\"") + "\")", null)) {
            Map<Integer, String> byPosition = new HashMap<>();
            while (cursor.moveToNext()) {
                int pk = cursor.getInt(cursor.getColumnIndex("pk"));
                if (pk > 0) {
                    byPosition.put(pk, cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            for (int i = 1; i <= byPosition.size(); i++) {
                keys.add(byPosition.get(i));
            }
        } finally {
            db.close();
        }
        return keys;
    }

    @Override
    public int updateContent(int line, String original, String newValue) {
        try {
            JSONObject row = new JSONObject(newValue);
            Map<String, Object> values = toMap(row);
            List<List<Object>> where = new ArrayList<>();
            List<String> keys = getPrimaryKeys();
            if (!keys.isEmpty()) {
                for (String key : keys) {
                    where.add(Arrays.asList(key, "eq", values.remove(key)));
                }
            } else {
                for (Map.Entry<String, Object> e : toMap(new JSONObject(original)).entrySet()) {
                    // Blob columns are shown as bracketed byte lists, which never equal the stored bytes.
                    if (e.getValue() instanceof String
                            && ((String) e.getValue()).matches("\\[(-?\\d+(, -?\\d+)*)?\\]")) {
                        // Nor is an unchanged one written back as text in place of its bytes.
                        if (e.getValue().equals(values.get(e.getKey()))) {
                            values.remove(e.getKey());
                        }
                        continue;
                    }
                    where.add(Arrays.asList(e.getKey(), "eq", e.getValue()));
                }
            }
            String path = file.getAbsolutePath();
            if (!SqliteHelper.query(path, currentTable, where, 1, 0).isEmpty()) {
                SqliteHelper.update(path, currentTable, values, where);
                return 1;
            }
            SqliteHelper.insert(path, currentTable, toMap(row));
            return 2;
        } catch (Exception e) {
            YLog.w("YLOG", TAG, e);
            return -1;
        }
    }

    /** JSON nulls become nulls. */
    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
