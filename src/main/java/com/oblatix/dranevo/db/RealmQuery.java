package com.oblatix.dranevo.db;

import java.util.List;

/** A query of {@link Realm#where(Class)}: its conditions hold on the rows and on the managed objects' changes. */
public class RealmQuery<E> {

    private final Realm mRealm;

    private final Class<E> mModelClass;

    private final Query mQuery = new Query();

    RealmQuery(Realm realm, Class<E> modelClass) {
        mRealm = realm;
        mModelClass = modelClass;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        mQuery.equalTo(field, value);
        return this;
    }

    RealmQuery<E> sort(String field, Sort order) {
        mQuery.sort(field, order == Sort.ASCENDING);
        return this;
    }

    public RealmResults<E> findAll() {
        mRealm.flush();
        RealmDao<E, ?> dao = mRealm.dao(mModelClass);
        List<E> rows = dao.select(mQuery);
        for (int i = 0; i < rows.size(); i++) {
            rows.set(i, mRealm.manage(dao, rows.get(i)));
        }
        return new RealmResults<>(this, mRealm, dao, rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
