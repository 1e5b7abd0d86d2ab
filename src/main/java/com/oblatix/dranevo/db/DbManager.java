package com.oblatix.dranevo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local databases of the process: one file per database name (RealmManager.getRealmName makes
 * the names, per user and module) under the app's database folder, opened once and shared by the
 * sessions; and the listeners of each model class.
 */
public final class DbManager {

    private static Context sContext;

    private static final Map<String, SQLiteDatabase> sDatabases = new HashMap<>();

    private static final Map<Class<?>, List<DbListener<?>>> sListeners = new HashMap<>();

    private DbManager() {
    }

    /** Sets the context whose database folder holds the files; databases opened before are closed. */
    public static void init(Context context) {
        clearCache();
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static <M> void addListener(Class<M> modelClass, DbListener<M> listener) {
        synchronized (sListeners) {
            List<DbListener<?>> list = sListeners.get(modelClass);
            if (list == null) {
                list = new ArrayList<>();
                sListeners.put(modelClass, list);
            }
            list.add(listener);
        }
    }

    /** Closes the open databases (at logout: the next user's sessions open that user's files). */
    public static void clearCache() {
        synchronized (sDatabases) {
            for (SQLiteDatabase db : sDatabases.values()) {
                db.close();
            }
            sDatabases.clear();
        }
    }

    static SQLiteDatabase open(String name, boolean inMemory) {
        synchronized (sDatabases) {
            String key = inMemory ? ":memory:" + name : name;
            SQLiteDatabase db = sDatabases.get(key);
            if (inMemory && (db == null || !db.isOpen())) {
                db = SQLiteDatabase.create(null);
                sDatabases.put(key, db);
            } else if (db == null || !db.isOpen()) {
                if (sContext == null) {
                    throw new IllegalStateException("DbManager.init was not called");
                }
                db = sContext.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
                sDatabases.put(key, db);
            }
            return db;
        }
    }

    @SuppressWarnings("unchecked")
    static <M> void notifyListeners(Class<M> modelClass, List<M> changed, List<M> deleted, boolean rollback) {
        List<DbListener<?>> list;
        synchronized (sListeners) {
            List<DbListener<?>> registered = sListeners.get(modelClass);
            if (registered == null) {
                return;
            }
            list = new ArrayList<>(registered);
        }
        for (DbListener<?> l : list) {
            DbListener<M> listener = (DbListener<M>) l;
            if (rollback) {
                if (!changed.isEmpty()) {
                    listener.onRollback(changed);
                }
                continue;
            }
            if (!changed.isEmpty()) {
                listener.onChanged(changed);
            }
            if (!deleted.isEmpty()) {
                listener.onDeleted(deleted);
            }
        }
    }
}
