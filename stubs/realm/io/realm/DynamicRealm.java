package io.realm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Realm's DynamicRealm, whose served class needs Realm's native core (it can't load
 * on the JVM). It opens the file of a RealmConfiguration in the layout that the data framework
 * (com.oblatix.dranevo.db.RealmSession) writes the app's Realm files in: an SQLite database with
 * one table per model class, named as the class, whose rows hold the object's key (pk) and its
 * fields as JSON (json). The schema is read from the rows (SqliteRealmSchema).
 */
public class DynamicRealm implements Closeable {

    final SQLiteDatabase db;

    private SqliteRealmSchema schema;

    private DynamicRealm(RealmConfiguration configuration) {
        // A file that is not an SQLite database fails to open, and is kept rather than deleted as
        // a corrupt database would be.
        db = SQLiteDatabase.openDatabase(configuration.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY, corrupt -> { });
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm(configuration);
    }

    public RealmSchema getSchema() {
        if (schema == null) {
            schema = new SqliteRealmSchema(this);
        }
        return schema;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(this, objectSchema(className));
    }

    public DynamicRealmObject createObject(String className) {
        SqliteRealmObjectSchema objectSchema = objectSchema(className);
        if (objectSchema.hasPrimaryKey()) {
            throw new IllegalArgumentException(String.format(
                    "'%s' has a primary key, use 'createObject(String, Object)' instead.", className));
        }
        return insert(objectSchema, UUID.randomUUID().toString(), new JSONObject());
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        SqliteRealmObjectSchema objectSchema = objectSchema(className);
        if (!objectSchema.hasPrimaryKey()) {
            throw new IllegalArgumentException(String.format("'%s' has no primary key.", className));
        }
        JSONObject values = new JSONObject();
        try {
            values.put(objectSchema.getPrimaryKey(), primaryKeyValue == null ? JSONObject.NULL : primaryKeyValue);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return insert(objectSchema, String.valueOf(primaryKeyValue), values);
    }

    SqliteRealmObjectSchema objectSchema(String className) {
        RealmObjectSchema objectSchema = getSchema().get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm: " + className);
        }
        return (SqliteRealmObjectSchema) objectSchema;
    }

    static String quoted(String table) {
        return '"' + table.replace("\"", "\"\"") + '"';
    }

    /** The stored objects of a class, in the order they were first stored. */
    List<DynamicRealmObject> objects(SqliteRealmObjectSchema objectSchema) {
        List<DynamicRealmObject> objects = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT pk, json FROM " + quoted(objectSchema.getClassName()) + " ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                JSONObject values = new JSONObject(cursor.getString(1));
                objects.add(new DynamicRealmObject(this, objectSchema, objectSchema.getClassName(), cursor.getString(0),
                        values, values));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return objects;
    }

    private DynamicRealmObject insert(SqliteRealmObjectSchema objectSchema, String pk, JSONObject values) {
        checkInTransaction();
        ContentValues row = new ContentValues();
        row.put("pk", pk);
        row.put("json", values.toString());
        db.insertOrThrow(quoted(objectSchema.getClassName()), null, row);
        return new DynamicRealmObject(this, objectSchema, objectSchema.getClassName(), pk, values, values);
    }

    /** Writes the stored object that holds this one (itself, or the one it is embedded in). */
    void save(DynamicRealmObject object) {
        checkInTransaction();
        ContentValues row = new ContentValues();
        row.put("json", object.root.toString());
        db.update(quoted(object.table), row, "pk = ?", new String[]{object.pk});
    }

    void delete(DynamicRealmObject object) {
        checkInTransaction();
        db.delete(quoted(object.table), "pk = ?", new String[]{object.pk});
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void commitTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void cancelTransaction() {
        db.endTransaction();
    }

    public boolean isInTransaction() {
        return db.inTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public boolean isClosed() {
        return !db.isOpen();
    }

    @Override
    public void close() {
        db.close();
    }

    public interface Transaction {
        void execute(DynamicRealm realm);
    }
}
