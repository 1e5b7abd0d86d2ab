package com.oblatix.dranevo.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The objects that a {@link RealmQuery} found, in its order. */
public class RealmResults<E> extends ArrayList<E> {

    private final RealmQuery<E> mQuery;

    private final Realm mRealm;

    private final RealmDao<E, ?> mDao;

    RealmResults(RealmQuery<E> query, Realm realm, RealmDao<E, ?> dao, List<E> rows) {
        super(rows);
        mQuery = query;
        mRealm = realm;
        mDao = dao;
    }

    public RealmResults<E> sort(String field, Sort order) {
        return mQuery.sort(field, order).findAll();
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        mRealm.delete(mDao, new ArrayList<>(this));
        clear();
        return true;
    }

    public void deleteFromRealm(int location) {
        mRealm.delete(mDao, Collections.singletonList(remove(location)));
    }
}
