package com.oblatix.dranevo;

import com.oblatix.dranevo.db.DbSession;

/**
 * A data source that reads and writes the local database. Each call opens a session from
 * {@link #newSession()}, runs the process in it and closes it.
 */
public abstract class DbDataSource extends BaseDataSource {

    public DbDataSource(BaseRepository repository) {
        super(repository);
    }

    /** The database (file and schema) that this data source works on. */
    public abstract DbSession newSession();

    /** Runs a read. */
    protected <T> T execute(DbProcess<T> process) {
        DbSession session = newSession();
        try {
            return process.process(session);
        } finally {
            session.close();
        }
    }

    /** Runs a write in one transaction: all of it is stored, or nothing when it throws. */
    protected <T> T executeTransaction(DbProcess<T> process) {
        DbSession session = newSession();
        try {
            session.beginTransaction();
            T result = process.process(session);
            session.commitTransaction();
            return result;
        } catch (RuntimeException e) {
            session.cancelTransaction();
            throw e;
        } finally {
            session.close();
        }
    }

    public interface DbProcess<T> {
        T process(DbSession session);
    }
}
