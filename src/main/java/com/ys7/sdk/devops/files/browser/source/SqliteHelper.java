/*
 * Static helpers that browse and edit an SQLite file on disk: they list tables with row counts,
 * describe a table's columns, page through rows, and insert, update and delete rows. Each public
 * operation opens its own connection from the file path and closes it in finally, read-only for
 * reads and read-write for writes. Filters arrive as lists of [column, operator, value];
 * appendWhere joins them with AND, and buildCondition turns each one into a placeholder whose
 * value is bound as text by toStringArray. Table and column names are quoted by quoteIdentifier.
 * Most failures are rethrown as a RuntimeException that carries only the message, while
 * getTableSchema logs the error and returns the columns it has already read.
 */
package com.ys7.sdk.devops.files.browser.source;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqliteHelper {

    /**
     * Returns null when the path is missing or is not a regular file; otherwise the connection is
     * read-only, and the caller closes it.
     */
    public static SQLiteDatabase getDb(String dbPath) {
        File dbFile = new File(dbPath);
        if (dbFile.exists() && dbFile.isFile()) {
            return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } else {
            System.out.println("数据库文件不存在或无效！");
            return null;
        }
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so my"tbl becomes "my""tbl"
     * and cannot end the identifier early.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * A condition is [column, operator, value], and the first two must be Strings. An unknown
     * operator falls back to "=". Both the switch and the null-value branch below ignore case.
     */
    public static String buildCondition(List<Object> condition, List<Object> whereValues) {
        // Only the column name enters the SQL text; the value is added to whereValues for a ?
        // placeholder, so the order of calls decides the order of bound arguments.
        String col = quoteIdentifier((String) condition.get(0));
        String operator = (String) condition.get(1);
        Object value = condition.get(2);

        String sqlOperator;
        switch (operator.toLowerCase()) {
            case "eq":
                sqlOperator = "=";
                break;
            case "gt":
                sqlOperator = ">";
                break;
            case "gte":
                sqlOperator = ">=";
                break;
            case "lte":
                sqlOperator = "<=";
                break;
            case "neq":
                sqlOperator = "!=";
                break;
            case "like":
                sqlOperator = "LIKE";
                break;
            case "lt":
                sqlOperator = "<";
                break;
            default:
                sqlOperator = "=";
        }

        // In SQL, col = NULL is never true, so a null value turns eq into IS NULL and neq into IS
        // NOT NULL with nothing bound; for example ["name","eq",null] gives "name" IS NULL, and
        // other operators throw.
        if (value == null) {
            if (operator.equalsIgnoreCase("eq")) {
                return col + " IS NULL";
            } else if (operator.equalsIgnoreCase("neq")) {
                return col + " IS NOT NULL";
            } else {
                throw new IllegalArgumentException("操作符 " + operator + " 不支持与 NULL 值一起使用");
            }
        }

        // For example ["age","gte",18] adds 18 to whereValues and returns "age" >= ?.
        whereValues.add(value);
        return col + " " + sqlOperator + " ?";
    }

    /**
     * A null or empty list adds no WHERE, so the statement applies to every row; otherwise two
     * conditions give, for example, WHERE "a" = ? AND "b" LIKE ?, with their values appended to
     * args in the same order.
     */
    public static void appendWhere(List<List<Object>> condition, StringBuilder sql, List<Object> args) {
        if (condition == null || condition.isEmpty()) {
            return;
        }

        sql.append(" WHERE ");
        for (int i = 0; i < condition.size(); i++) {
            List<Object> where = condition.get(i);
            if (i > 0) {
                sql.append(" AND ");
            }
            sql.append(buildCondition(where, args));
        }
    }

    /**
     * SQLite stores a type for each value rather than for each column, so this reads the cell's
     * own storage class: integers come back as Long, reals as Double, and NULL or an unknown type
     * as null.
     */
    public static Object readColumn(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            case Cursor.FIELD_TYPE_NULL:
            default:
                return null;
        }
    }

    public static int countRows(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        int count = 0;
        try {
            // A table name cannot be a bound parameter, so it is quoted into the SQL text instead.
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + quoteIdentifier(table), null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Without a condition every row of the table is deleted.
     */
    public static int delete(String dbPath, String table, List<List<Object>> condition) {
        SQLiteDatabase db = null;
        int rowsAffected = 0;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

            // 构建 DELETE 语句
            StringBuilder sql = new StringBuilder();
            sql.append("DELETE FROM ").append(quoteIdentifier(table));
            List<Object> args = new ArrayList<>();
            appendWhere(condition, sql, args);

            db.execSQL(sql.toString(), toStringArray(args));
            // execSQL returns no count, so the number of changed rows is read with changes() on
            // the same connection before it is closed.
            rowsAffected = changes(db);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return rowsAffected;
    }

    /**
     * changes() reports the rows touched by the last INSERT, UPDATE or DELETE on this connection;
     * 0 if no row comes back.
     */
    private static int changes(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT changes()", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * A null value stays null, so it binds as SQL NULL. For example, 3 becomes "3".
     */
    public static String[] toStringArray(List<Object> whereValues) {
        String[] args = new String[whereValues.size()];
        for (int i = 0; i < whereValues.size(); i++) {
            args[i] = whereValues.get(i) == null ? null : String.valueOf(whereValues.get(i));
        }
        return args;
    }

    public static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        try {
            // The name is bound, and only objects of type table count, so a view of that name
            // returns false.
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table});
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static int insert(String dbPath, String table, Map<String, Object> params) {
        SQLiteDatabase db = null;

        try {
            // 打开数据库连接
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

            // 验证表存在
            if (!tableExists(db, table)) {
                // The exception is rethrown below as a RuntimeException carrying this message.
                throw new IllegalArgumentException("表不存在");
            }
            StringBuilder columns = new StringBuilder();
            StringBuilder placeholders = new StringBuilder();
            List<Object> args = new ArrayList<>();
            // Columns, placeholders and args are built in the same loop over the map, so each
            // value lines up with its column whatever order the map yields. An empty map gives an
            // empty column list, which is not valid SQL, so execSQL throws.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (columns.length() > 0) {
                    columns.append(", ");
                    placeholders.append(", ");
                }
                columns.append(quoteIdentifier(entry.getKey()));
                placeholders.append("?");
                args.add(entry.getValue());
            }

            // 构建 INSERT 语句
            String sql = "INSERT INTO " + quoteIdentifier(table) + " (" + columns + ") VALUES (" + placeholders + ")";

            // 执行插入
            String[] stringArgs = toStringArray(args);
            db.execSQL(sql, stringArgs);

            // Success always returns 0; failures surface as exceptions rather than as a return
            // value.
            return 0;

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public static List<Map<String, Object>> query(String dbPath, String table,
                                                  List<List<Object>> condition,
                                                  int limit, int offset) {
        List<Map<String, Object>> results = new ArrayList<>();
        SQLiteDatabase db = getDb(dbPath);
        Cursor cursor = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM ").append(quoteIdentifier(table));
            List<Object> args = new ArrayList<>();
            appendWhere(condition, sql, args);
            // LIMIT and OFFSET come after WHERE, and their values are appended after the condition
            // values to match the placeholder order. For example, limit 20 with offset 40 returns
            // rows 41 to 60 in whatever order SQLite yields them, since there is no ORDER BY.
            sql.append(" LIMIT ? OFFSET ?");
            args.add(String.valueOf(limit));
            args.add(String.valueOf(offset));
            String[] bindArg = toStringArray(args);
            cursor = db.rawQuery(sql.toString(), bindArg);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A HashMap is used, so the order of columns within a row is not kept.
                    Map<String, Object> row = new HashMap<>();
                    String[] columnNames = cursor.getColumnNames();
                    for (String col : columnNames) {
                        int colIndex = cursor.getColumnIndex(col);
                        Object value = readColumn(cursor, colIndex);
                        row.put(col, value);
                    }
                    results.add(row);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return results;
    }

    public static List<Map<String, Object>> getTableSchema(String dbPath, String table) {
        List<Map<String, Object>> schemaList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);

            // 构建PRAGMA语句查询表结构
            String sql = "PRAGMA table_info(" + quoteIdentifier(table) + ")";
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Map<String, Object> columnInfo = new HashMap<>();
                    columnInfo.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    String type = cursor.getString(cursor.getColumnIndex("type")).toLowerCase();
                    // toColumnType reduces the declared type to one of four labels; an empty
                    // declared type becomes "other".
                    columnInfo.put("type", toColumnType(type));
                    // pk holds the column's 1-based position within the primary key, so any
                    // positive position maps to true.
                    columnInfo.put("primaryKey", cursor.getInt(cursor.getColumnIndex("pk")) > 0);
                    // notnull is 1 for a column declared NOT NULL.
                    columnInfo.put("required", cursor.getInt(cursor.getColumnIndex("notnull")) == 1);
                    // dflt_value is the default's SQL text, or null when the column has no
                    // default.
                    columnInfo.put("default", cursor.getString(cursor.getColumnIndex("dflt_value")));
                    schemaList.add(columnInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so the caller receives the columns read so
            // far, possibly none.
            System.err.println("读取表结构时发生错误: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return schemaList;
    }

    /**
     * Checks run in order on substrings, so any type containing "int" wins: INTEGER and BIGINT
     * give "integer", VARCHAR(20) gives "string", REAL and FLOAT give "double", and DOUBLE, BLOB
     * or NUMERIC fall through to "other".
     */
    public static String toColumnType(String type) {
        String lowerType = type.toLowerCase();
        if (lowerType.contains("int")) {
            return "integer";
        } else if (lowerType.contains("text") || lowerType.contains("char")) {
            return "string";
        } else if (lowerType.contains("real") || lowerType.contains("float")) {
            return "double";
        } else {
            return "other";
        }
    }

    public static List<Map<String, Object>> getTableCounts(String dbPath) {
        List<Map<String, Object>> tableInfo = new ArrayList<>();
        SQLiteDatabase db = getDb(dbPath);

        Cursor cursor = null;

        try {
            // 查询所有表名
            String sql = "SELECT name FROM sqlite_master WHERE type='table'";
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String tableName = cursor.getString(0);

                    // 排除系统表
                    if (tableName.equalsIgnoreCase("android_metadata") ||
                            tableName.equalsIgnoreCase("sqlite_sequence")) {
                        continue;
                    }

                    // 使用独立的方法来获取表的记录数
                    int count = countRows(db, tableName);

                    Map<String, Object> info = new HashMap<>();
                    info.put("name", tableName);
                    info.put("count", count);
                    tableInfo.add(info);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return tableInfo;
    }


    public static int update(String dbPath, String table,
                             Map<String, Object> updates,
                             List<List<Object>> condition) {
        SQLiteDatabase db = null;
        int rowsAffected = 0;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

            // 构建 UPDATE 语句
            StringBuilder sql = new StringBuilder();
            sql.append("UPDATE ").append(quoteIdentifier(table)).append(" SET ");
            StringBuilder sets = new StringBuilder();
            List<Object> args = new ArrayList<>();
            // The "__idx__" entry is removed from the caller's own map before the SET list is
            // built, so it never becomes a column.
            updates.remove("__idx__");
            // SET values are added to args before appendWhere adds the condition values, matching
            // placeholder order; for example updates {name: "x"} with [["id","eq",7]] gives UPDATE
            // "t" SET "name" = ? WHERE "id" = ? with args "x" and "7". An empty map leaves SET
            // with nothing after it, which is not valid SQL.
            for (Map.Entry<String, Object> entry : updates.entrySet()) {
                if (sets.length() > 0) {
                    sets.append(", ");
                }
                sets.append(quoteIdentifier(entry.getKey())).append(" = ?");
                args.add(entry.getValue());
            }

            sql.append(sets);
            // Without a condition every row in the table is updated.
            appendWhere(condition, sql, args);

            // Every argument is bound as text, and null stays null so it binds as SQL NULL, as in
            // toStringArray.
            String[] binArgs = new String[args.size()];
            for (int i = 0; i < args.size(); i++) {
                binArgs[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
            }
            // 执行更新
            db.execSQL(sql.toString(), binArgs);
            rowsAffected = changes(db);

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return rowsAffected;
    }
}
