package com.dranevo.simple.db;

/**
 * One use of a local database: the daos of its model classes.
 */
public interface DbSession {

    <M> Dao<M> dao(Class<M> modelClass);
}
