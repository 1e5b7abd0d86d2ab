package com.videogo.model.v3.talvitro;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import org.parceler.Parcel;

/**
 * pid is the primary key, so at most one row exists per pid. Parceler reads and writes the fields
 * directly.
 */
@RealmClass
@Parcel(Parcel.Serialization.FIELD)
public class LocalCollectInfo implements RealmModel{

    @PrimaryKey
    public String pid;

    public long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getPid() {
        return pid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * The no-arg constructor is what the parcel reader calls before setting fields.
     */
    public LocalCollectInfo() {

    }

    public LocalCollectInfo(String pid, long createTime){
        this.pid = pid;
        this.createTime = createTime;
    }
}
