package com.dranevo.simple.db;

import java.util.List;

/**
 * Reads and writes the objects of one model class of a {@link DbSession}.
 */
public interface Dao<M> {

    List<M> select(com.oblatix.dranevo.db.Query query);

    long count();

    void insertOrUpdate(List<M> models);

    void delete(List<M> models);

    void truncate();
}
