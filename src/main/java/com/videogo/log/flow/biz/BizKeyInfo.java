package com.videogo.log.flow.biz;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One business step that a lifecycle logged: the lifecycle id, the step's index and its key; the
 * primary key is the lifecycle id followed by the index.
 */
@RealmClass
public class BizKeyInfo implements RealmModel {

    @PrimaryKey
    public String primaryKey;
    public String lid;
    public int index;
    public int key;

    public void realmSet$primaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String realmGet$lid() {
        return lid;
    }

    public void realmSet$lid(String lid) {
        this.lid = lid;
    }

    public void realmSet$index(int index) {
        this.index = index;
    }

    public int realmGet$key() {
        return key;
    }

    public void realmSet$key(int key) {
        this.key = key;
    }
}
