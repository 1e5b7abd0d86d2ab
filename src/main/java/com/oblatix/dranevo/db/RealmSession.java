package com.oblatix.dranevo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A session on one local database file, named as a Realm file is (RealmManager.getRealmName) and
 * holding the model classes of its module. Realm's native store can't load on every host, so the
 * rows are kept in an SQLite file of that name: one table per model class, one row per object
 * (its primary key and its persisted fields as JSON).
 */
public class RealmSession extends DbSession {

    private final String mName;

    private final Object mModule;

    private final Map<Class<?>, RealmDao<?, ?>> mDaos = new HashMap<>();

    private final Map<Class<?>, List<Object>> mChanged = new LinkedHashMap<>();

    private final Map<Class<?>, List<Object>> mDeleted = new LinkedHashMap<>();

    private SQLiteDatabase mDb;

    private boolean mInTransaction;

    private boolean mInMemory;

    public RealmSession(String name) {
        this(name, null);
    }

    /** module: the RealmModule that lists the model classes of this file. */
    public RealmSession(String name, Object module) {
        mName = name;
        mModule = module;
    }

    /** The key encrypted the Realm file; the SQLite file that stands in for it is not encrypted. */
    public RealmSession(String name, Object module, String encryptionKey) {
        this(name, module);
    }

    /** inMemory: the rows live in memory while the process runs, shared by the sessions of that name. */
    protected RealmSession(String name, boolean inMemory) {
        this(name, null);
        mInMemory = inMemory;
    }

    public String getName() {
        return mName;
    }

    public Object getModule() {
        return mModule;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <M> RealmDao<M, ?> dao(Class<M> modelClass) {
        RealmDao<M, ?> dao = (RealmDao<M, ?>) mDaos.get(modelClass);
        if (dao == null) {
            dao = newDao(modelClass);
            mDaos.put(modelClass, dao);
        }
        return dao;
    }

    /** The model's generated dao (same package, name + "Dao"), else a dao that reads the fields by reflection. */
    @SuppressWarnings("unchecked")
    private <M> RealmDao<M, ?> newDao(Class<M> modelClass) {
        try {
            Class<?> daoClass = Class.forName(modelClass.getName() + "Dao", true, modelClass.getClassLoader());
            if (RealmDao.class.isAssignableFrom(daoClass)) {
                Constructor<?> constructor = daoClass.getConstructor(DbSession.class);
                return (RealmDao<M, ?>) constructor.newInstance(this);
            }
        } catch (ClassNotFoundException e) {
            // no generated dao
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new RealmDao<>(modelClass, this);
    }

    private SQLiteDatabase db() {
        if (mDb == null || !mDb.isOpen()) {
            mDb = DbManager.open(mName, mInMemory);
        }
        return mDb;
    }

    @Override
    public void beginTransaction() {
        db().beginTransaction();
        mInTransaction = true;
    }

    @Override
    public void commitTransaction() {
        mDb.setTransactionSuccessful();
        endTransaction(false);
    }

    @Override
    public void cancelTransaction() {
        if (mInTransaction) {
            endTransaction(true);
        }
    }

    @Override
    public boolean isInTransaction() {
        return mInTransaction;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void endTransaction(boolean rollback) {
        mDb.endTransaction();
        mInTransaction = false;
        Map<Class<?>, List<Object>> changed = new LinkedHashMap<>(mChanged);
        Map<Class<?>, List<Object>> deleted = new LinkedHashMap<>(mDeleted);
        mChanged.clear();
        mDeleted.clear();
        List<Class<?>> classes = new ArrayList<>(changed.keySet());
        for (Class<?> c : deleted.keySet()) {
            if (!classes.contains(c)) {
                classes.add(c);
            }
        }
        for (Class c : classes) {
            List<Object> ch = changed.get(c);
            List<Object> de = deleted.get(c);
            DbManager.notifyListeners(c, ch == null ? new ArrayList<>() : ch,
                    de == null ? new ArrayList<>() : de, rollback);
        }
    }

    @Override
    public void close() {
        cancelTransaction();
    }

    // ---- the rows, for RealmDao ----

    private static String table(Class<?> modelClass) {
        return '"' + modelClass.getName().replace('.', '_').replace('$', '_') + '"';
    }

    private String createdTable(Class<?> modelClass) {
        String table = table(modelClass);
        db().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (pk TEXT PRIMARY KEY, json TEXT NOT NULL)");
        return table;
    }

    /** Runs a write in the open transaction, or in one of its own. */
    void write(Runnable write) {
        boolean own = !mInTransaction;
        if (own) {
            beginTransaction();
        }
        try {
            write.run();
            if (own) {
                commitTransaction();
            }
        } finally {
            if (own) {
                cancelTransaction();
            }
        }
    }

    /** The JSON of each row, in the order the rows were first stored. */
    List<String> rows(Class<?> modelClass) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT json FROM " + createdTable(modelClass) + " ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    long count(Class<?> modelClass) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + createdTable(modelClass), null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    void put(Class<?> modelClass, String key, String json, Object model) {
        String table = createdTable(modelClass);
        ContentValues values = new ContentValues();
        values.put("json", json);
        if (db().update(table, values, "pk = ?", new String[]{key}) == 0) {
            values.put("pk", key);
            db().insertOrThrow(table, null, values);
        }
        pending(mChanged, modelClass).add(model);
    }

    void remove(Class<?> modelClass, String key, String json, Object model) {
        String table = createdTable(modelClass);
        int n = key != null
                ? db().delete(table, "pk = ?", new String[]{key})
                : db().delete(table, "json = ?", new String[]{json});
        if (n > 0) {
            pending(mDeleted, modelClass).add(model);
        }
    }

    void clear(Class<?> modelClass) {
        db().delete(createdTable(modelClass), null, null);
    }

    private static List<Object> pending(Map<Class<?>, List<Object>> map, Class<?> modelClass) {
        List<Object> list = map.get(modelClass);
        if (list == null) {
            list = new ArrayList<>();
            map.put(modelClass, list);
        }
        return list;
    }
}
