package com.oblatix.dranevo.db;

import java.util.List;

/**
 * Told of the rows of one model class that a session stored, deleted, or wrote in a transaction
 * that was then cancelled. Registered with {@link DbManager#addListener}.
 */
public interface DbListener<M> {

    void onChanged(List<M> dataList);

    void onDeleted(List<M> dataList);

    void onRollback(List<M> dataList);
}
