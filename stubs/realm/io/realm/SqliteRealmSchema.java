package io.realm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for Realm's dynamic API (see DynamicRealm): the schema of a file in the
 * data framework's layout. Its classes are the tables that have the pk and json columns; each
 * class's fields are read from its rows (SqliteRealmObjectSchema). The schema is read only.
 */
class SqliteRealmSchema extends RealmSchema {

    private final Map<String, SqliteRealmObjectSchema> classes = new LinkedHashMap<>();

    SqliteRealmSchema(DynamicRealm realm) {
        super(null, null);
        List<String> tables = new ArrayList<>();
        Cursor cursor = realm.db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            if (hasObjectColumns(realm.db, table)) {
                classes.put(table, new SqliteRealmObjectSchema(this, table, storedObjects(realm.db, table)));
            }
        }
    }

    private static boolean hasObjectColumns(SQLiteDatabase db, String table) {
        Set<String> columns = new LinkedHashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + DynamicRealm.quoted(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        } finally {
            cursor.close();
        }
        return columns.contains("pk") && columns.contains("json");
    }

    /** Each row's key and JSON. */
    private static Map<String, JSONObject> storedObjects(SQLiteDatabase db, String table) {
        Map<String, JSONObject> objects = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("SELECT pk, json FROM " + DynamicRealm.quoted(table) + " ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                objects.put(cursor.getString(0), new JSONObject(cursor.getString(1)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return objects;
    }

    @Override
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    @Override
    public Set<RealmObjectSchema> getAll() {
        return new LinkedHashSet<>(classes.values());
    }

    @Override
    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    @Override
    public RealmObjectSchema create(String className) {
        throw readOnly();
    }

    @Override
    public RealmObjectSchema createWithPrimaryKeyField(String className, String primaryKeyFieldName,
                                                       Class<?> fieldType, FieldAttribute... attributes) {
        throw readOnly();
    }

    @Override
    public void remove(String className) {
        throw readOnly();
    }

    @Override
    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        throw readOnly();
    }

    static UnsupportedOperationException readOnly() {
        return new UnsupportedOperationException("The schema of a data framework file is read from its rows and can't be changed.");
    }
}
