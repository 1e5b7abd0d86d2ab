package com.dranevo.simple.db;

/**
 * A session on a database kept in memory while the process runs, one per key: nothing of it is
 * written to a file.
 */
public class CacheSession extends com.oblatix.dranevo.db.RealmSession {

    public CacheSession(String key) {
        super(key, true);
    }
}
