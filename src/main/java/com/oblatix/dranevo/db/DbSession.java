package com.oblatix.dranevo.db;

/**
 * One use of a local database: the daos of its model classes and its transaction.
 */
public abstract class DbSession implements com.dranevo.simple.db.DbSession {

    /** The dao of a model class: the model's own generated dao when there is one. */
    public abstract <M> RealmDao<M, ?> dao(Class<M> modelClass);

    public abstract void beginTransaction();

    public abstract void commitTransaction();

    public abstract void cancelTransaction();

    public abstract boolean isInTransaction();

    public abstract void close();
}
