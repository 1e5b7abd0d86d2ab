package com.oblatix.dranevo.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Realm's calls (where, executeTransaction, copyToRealm, insertOrUpdate, createObject,
 * copyFromRealm, close) on a session of the local database, for the stores that were written
 * against Realm itself: Realm's native store can't load on the JVM. As in Realm, an object read in
 * a transaction is managed: a change to it is stored when the transaction commits, and queries in
 * the transaction see it; copyFromRealm gives detached copies.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private final DbSession mSession;

    /** The managed objects of the open transaction, by model class and primary key. */
    private final Map<Class<?>, Map<String, Object>> mManaged = new HashMap<>();

    public Realm(DbSession session) {
        mSession = session;
    }

    public <E> RealmQuery<E> where(Class<E> modelClass) {
        return new RealmQuery<>(this, modelClass);
    }

    /** Runs the transaction: all its changes are stored, or none when it throws. */
    public void executeTransaction(Transaction transaction) {
        mSession.beginTransaction();
        try {
            transaction.execute(this);
            flush();
            mSession.commitTransaction();
        } catch (RuntimeException | Error e) {
            mSession.cancelTransaction();
            throw e;
        } finally {
            mManaged.clear();
        }
    }

    public <E> E copyToRealm(E model) {
        return copyToRealmOrUpdate(model);
    }

    @SuppressWarnings("unchecked")
    public <E> E copyToRealmOrUpdate(E model) {
        RealmDao<E, ?> dao = dao((Class<E>) model.getClass());
        dao.insertOrUpdate(model);
        Map<String, Object> rows = mManaged.get(model.getClass());
        if (rows != null) {
            rows.remove(dao.key(model));
        }
        return manage(dao, dao.copy(model));
    }

    public <E> void insertOrUpdate(E model) {
        copyToRealmOrUpdate(model);
    }

    /** A new managed object of the model class with that primary key. */
    public <E> E createObject(Class<E> modelClass, Object primaryKeyValue) {
        RealmDao<E, ?> dao = dao(modelClass);
        return copyToRealm(dao.newModel(primaryKeyValue));
    }

    @SuppressWarnings("unchecked")
    public <E> E copyFromRealm(E model) {
        return dao((Class<E>) model.getClass()).copy(model);
    }

    public <E> List<E> copyFromRealm(Iterable<E> models) {
        List<E> copies = new ArrayList<>();
        for (E model : models) {
            copies.add(copyFromRealm(model));
        }
        return copies;
    }

    public void close() {
        mManaged.clear();
        mSession.close();
    }

    <E> RealmDao<E, ?> dao(Class<E> modelClass) {
        return mSession.dao(modelClass);
    }

    /** Stores the changes of the managed objects, so that a query sees them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void flush() {
        if (!mSession.isInTransaction()) {
            return;
        }
        for (Map.Entry<Class<?>, Map<String, Object>> entry : mManaged.entrySet()) {
            ((RealmDao) dao(entry.getKey())).insertOrUpdate(new ArrayList<>(entry.getValue().values()));
        }
    }

    /** The managed object of the model's row: the one read before in this transaction, else the model. */
    @SuppressWarnings("unchecked")
    <E> E manage(RealmDao<E, ?> dao, E model) {
        String key = dao.key(model);
        if (key == null || !mSession.isInTransaction()) {
            return model;
        }
        Map<String, Object> rows = mManaged.get(model.getClass());
        if (rows == null) {
            rows = new HashMap<>();
            mManaged.put(model.getClass(), rows);
        }
        Object managed = rows.get(key);
        if (managed == null) {
            rows.put(key, model);
            return model;
        }
        return (E) managed;
    }

    <E> void delete(RealmDao<E, ?> dao, List<E> models) {
        Map<String, Object> rows = mManaged.get(dao.mModelClass);
        for (E model : models) {
            if (rows != null) {
                rows.remove(dao.key(model));
            }
        }
        dao.delete(models);
    }
}
