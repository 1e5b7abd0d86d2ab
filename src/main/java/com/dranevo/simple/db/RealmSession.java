package com.dranevo.simple.db;

/**
 * A session on a database file named as the Realm file was (stored in SQLite,
 * {@link com.oblatix.dranevo.db.RealmSession}).
 */
public class RealmSession extends com.oblatix.dranevo.db.RealmSession {

    /** dbComponent: the name of the database file. */
    public RealmSession(String dbComponent) {
        super(dbComponent);
    }
}
