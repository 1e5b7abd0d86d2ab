package com.oblatix.dranevo.db;

/** The order of {@link RealmResults#sort(String, Sort)}, as Realm's Sort. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
