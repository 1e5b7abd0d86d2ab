package com.dranevo.simple;

import com.dranevo.simple.db.DbSession;
import com.oblatix.dranevo.BaseDataSource;

/**
 * A data source on a local database chosen by its owner (an account): a {@link com.dranevo.simple.compiler.annotations.DbHandle}
 * method first calls {@link #initDbSession} with the owner, then works on {@link #getDbSession()}.
 * Each write of a dao is committed when it returns.
 */
public abstract class DbDataSource extends BaseDataSource {

    private DbSession mDbSession;

    public DbDataSource(BaseRepository owner) {
        super(owner);
    }

    /** The database of the owner. */
    public abstract DbSession newSession(Object owner);

    protected void initDbSession(Object owner) {
        initDbSession(owner, false);
    }

    /** write: the method writes; its writes are committed by each dao call. */
    protected void initDbSession(Object owner, boolean write) {
        mDbSession = newSession(owner);
    }

    protected DbSession getDbSession() {
        return mDbSession;
    }
}
